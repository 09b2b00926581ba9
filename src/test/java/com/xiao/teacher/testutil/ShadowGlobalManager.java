/*
 * Robolectric shadow whose four static methods stand in for GlobalManager's in tests, each passing
 * its arguments to the object DpsdkStandIn.get() returns and giving back that object's result
 * unchanged.
 */
package com.xiao.teacher.testutil;

import com.android.business.callback.IMessageCallback;
import com.android.business.dpsdk.DpsdkStandIn;
import com.android.business.dpsdk.GlobalManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers GlobalManager's native entry points from the DPSDK stand-in (stubs).
 */
@Implements(GlobalManager.class)
public class ShadowGlobalManager {
    @Implementation
    protected static int globalInit() {
        return DpsdkStandIn.get().globalInit();
    }

    @Implementation
    protected static long getDPSDKEntity() {
        return DpsdkStandIn.get().getDPSDKEntity();
    }

    @Implementation
    protected static int addMsgCallback(IMessageCallback callback) {
        return DpsdkStandIn.get().addMsgCallback(callback);
    }

    @Implementation
    protected static int setDeviceCompressType(int type) {
        return DpsdkStandIn.get().setDeviceCompressType(type);
    }
}
