/*
 * Login request: server address and port, credentials, IMEI and a type number.
 */
package com.android.business.dpsdk.entity;

public class LoginParam {
	public String ip;
	public int port;
	public String userName;
	public String passWord;
	public String imei;
	public int type;
}
