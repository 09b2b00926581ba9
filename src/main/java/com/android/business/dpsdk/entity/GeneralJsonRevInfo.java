package com.android.business.dpsdk.entity;

/**
 * Answer to a general JSON request: {"result":true|false, "error":{"code":..,"message":..}, "params":...}.
 */
public class GeneralJsonRevInfo {
	public boolean result;
	public Error error;
	public Object params;

	public static class Error {
		public int code;
		public String message;
	}
}
