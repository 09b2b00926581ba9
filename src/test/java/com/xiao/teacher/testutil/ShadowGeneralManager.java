package com.xiao.teacher.testutil;

import com.android.business.dpsdk.DpsdkStandIn;
import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.dpsdk.entity.LoginParam;
import com.android.business.dpsdk.entity.LoginResp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers GeneralManager's native entry points from the DPSDK stand-in (stubs). Register it with
 * the other DPSDK shadows: @Config(shadows = {ShadowGeneralManager.class, ShadowGlobalManager.class}).
 */
@Implements(GeneralManager.class)
public class ShadowGeneralManager {
    /**
     * Robolectric matches a shadow method to the real one by name and parameter types, so each
     * signature here must stay identical to GeneralManager's.
     */
    @Implementation
    protected static LoginResp login(LoginParam param) {
        return DpsdkStandIn.get().login(param);
    }

    @Implementation
    protected static int logout() {
        return DpsdkStandIn.get().logout();
    }

    @Implementation
    protected static LoadDevicesResp getDevicesInfoXML(String pageFrom) {
        return DpsdkStandIn.get().getDevicesInfoXML(pageFrom);
    }

    @Implementation
    protected static String getOrgTreeXML(String pageFrom, int pageNum, int pageCount) {
        return DpsdkStandIn.get().getOrgTreeXML(pageFrom, pageNum, pageCount);
    }
}
