package com.android.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.android.business.adapter.user.UserDataAdapterImpl;
import com.android.business.common.DSSErrorCode;
import com.android.business.dataadaptermodule.R;
import com.android.business.dpsdk.DpsdkStandIn;
import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.LoginParam;
import com.android.business.dpsdk.entity.LoginResp;
import com.android.business.exception.BusinessException;
import com.xiao.teacher.testutil.ShadowGeneralManager;
import com.xiao.teacher.testutil.ShadowGlobalManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** DPSDK result codes: their numbering, and the business code and text a failed login shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGeneralManager.class, ShadowGlobalManager.class})
public class ErrorCodeTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Gives DSSErrorCode the context whose string resources getErrorDesc reads.
        DSSErrorCode.init(context);
        // Reset before each test, so servers and users added by one case do not carry into the
        // next.
        DpsdkStandIn.reset();
        DpsdkStandIn.get().setServer("127.0.0.1", 9000).addUser("guard", "secret").globalInit();
    }

    @Test
    public void unvaluedCodesCountOnFromTheLastExplicitValue() {
        // Codes without their own value take the previous one plus one, so these numbers follow
        // from their place in the enum.
        assertEquals(11, DSSErrorCode.DPSDK_RET_RTSP_CONNECT_FAILED.getValue());
        assertEquals(1000424, DSSErrorCode.SERVER_RET_CMS_ERR_PASSWORD_INVALID.getValue());
        // Lookup by number goes the other way, from the value to the enum constant.
        assertEquals(DSSErrorCode.SERVER_RET_CMS_CLIENT_ERROR_END, DSSErrorCode.getValue(1000520));
    }

    @Test
    public void wrongPasswordIsTheUsernamePasswordError() throws Exception {
        BusinessException e = loginError("guard", "wrong", 9000);
        assertEquals(ErrorCodeConvertor.ERROR_USERNAME_PASSWORD, e.errorCode);
        // nativeCode keeps the server's code, while errorCode is the converted one shown to the
        // user.
        assertEquals(DSSErrorCode.SERVER_RET_CMS_ERR_PASSWORD_INVALID.getValue(), e.nativeCode);
        assertEquals(context.getString(R.string.username_password_error), DSSErrorCode.getErrorDesc(e.errorCode));
    }

    @Test
    public void unreachableServerIsTheConnectionError() throws Exception {
        // Port 9001 differs from the 9000 the server was given, so no server answers.
        assertEquals(ErrorCodeConvertor.ERROR_CONNECT_SERVER_FAILED, loginError("guard", "secret", 9001).errorCode);
    }

    @Test
    @Config(shadows = NoLoginResponse.class)
    public void noLoginResponseIsABusinessError() throws Exception {
        assertEquals(14, loginError("guard", "secret", 9000).errorCode);
    }

    /** The SDK giving no login response at all. */
    @Implements(GeneralManager.class)
    public static class NoLoginResponse {
        @Implementation
        protected static LoginResp login(LoginParam param) {
            return null;
        }
    }

    private BusinessException loginError(String name, String password, int port) throws Exception {
        UserDataAdapterImpl adapter = UserDataAdapterImpl.getInstance();
        // init runs on each call, so the shared instance uses this case's port.
        adapter.init("127.0.0.1", port);
        try {
            adapter.login(name, password, "imei", 2);
        } catch (BusinessException e) {
            return e;
        }
        // Reached only if login returned normally; fail throws, so the return after it is never
        // reached.
        fail("login succeeded");
        return null;
    }
}
