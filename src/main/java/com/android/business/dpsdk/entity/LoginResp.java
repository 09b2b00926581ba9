package com.android.business.dpsdk.entity;

/**
 * result 0 is a successful login; any other value is a DSSErrorCode value.
 */
public class LoginResp {
	public int result;
	public long userId;
	public String userName;
	public int webPort;
}
