/*
 * Native answer that holds a result value and response JSON text.
 */
package com.android.business.dpsdk.entity;

public class GenJsonResp {
	public int result;
	public String respJson;
}
