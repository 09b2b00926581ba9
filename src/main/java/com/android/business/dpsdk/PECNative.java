package com.android.business.dpsdk;

/**
 * Static native entry point for door control.
 */
public class PECNative {
	public static native int setDoorCmd(String doorCode, int nCmd, int openTime, int closeTime);
}
