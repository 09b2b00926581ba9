package com.android.business.dpsdk;

import com.android.business.callback.IMessageCallback;

/**
 * Static native entry points of the DPSDK entity: created once by globalInit, its handle is what
 * the players use to reach the platform.
 */
public class GlobalManager {
	public static native int globalInit();

	/**
	 * -1 when there is no entity.
	 */
	public static native long getDPSDKEntity();

	public static native int addMsgCallback(IMessageCallback callback);

	public static native int setDeviceCompressType(int compressType);
}
