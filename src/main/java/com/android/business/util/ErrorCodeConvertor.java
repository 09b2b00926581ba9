/*
 * Maps SDK results to a few business codes through one static switch that keeps no state between
 * calls. Apart from handing back its input, convert only returns the constants below.
 */
package com.android.business.util;

import com.android.business.common.DSSErrorCode;

/**
 * Turns a DPSDK result (a DSSErrorCode value) into the business code that
 * DSSErrorCode.getErrorDesc has a text for. Results with no text of their own are returned
 * unchanged, and getErrorDesc shows its default text for them.
 */
public class ErrorCodeConvertor {
    /**
     * Each case group in convert returns one of these constants, but no case maps to
     * ERROR_BAD_REQUEST (2), which matches the code BusinessException(String) sets.
     */
    public static final int ERROR_BAD_REQUEST = 2;
    public static final int ERROR_TIME_OUT = 13;
    public static final int ERROR_CONNECT_SERVER_FAILED = 15;
    public static final int ERROR_USERNAME_PASSWORD = 2003;
    public static final int ERROR_USER_LOCKED = 2008;
    public static final int ERROR_USER_FREEZING = 2009;
    public static final int ERROR_USER_ALREADY_LOGIN = 2019;
    public static final int ERROR_PTZ_LOCKED = 3501;

    public static int convert(int result) {
        DSSErrorCode code = DSSErrorCode.getValue(result);
        // When getValue finds no constant and returns null, the raw result comes back at once,
        // because switching on a null enum would throw a NullPointerException.
        if (code == null) {
            return result;
        }
        // Several distinct causes collapse onto one business code, so the user sees one text for
        // all of them. For example, DPSDK_RET_LOCAL_INVALID_PASSWORD and
        // SERVER_RET_CMS_ERR_NO_USER_NAME both give 2003.
        switch (code) {
            case DPSDK_RET_SENDDATA_FAILED:
            case DPSDK_RET_NET_CONNECT_FAILED:
                return ERROR_CONNECT_SERVER_FAILED;
            case DPSDK_RET_ALREADY_LOGIN:
            case SERVER_RET_MS_ERR_ALREADY_LOGIN:
                return ERROR_USER_ALREADY_LOGIN;
            case DPSDK_RET_LOCAL_INVALID_USERNAME:
            case DPSDK_RET_LOCAL_INVALID_PASSWORD:
            case SERVER_RET_CMS_ERR_NO_USER_NAME_TO_ID:
            case SERVER_RET_CMS_ERR_NO_USER_NAME:
            case SERVER_RET_CMS_ERR_PASSWORD_INVALID:
                return ERROR_USERNAME_PASSWORD;
            case SERVER_RET_CMS_ERR_USER_LOCKED:
                return ERROR_USER_LOCKED;
            // A locked password maps to the freezing code 2009, not to the locked-user code 2008.
            case SERVER_RET_CMS_ERR_PASSWORD_LOCKED:
                return ERROR_USER_FREEZING;
            case SERVER_RET_CMS_ERR_USER_TIMEOUT:
                return ERROR_TIME_OUT;
            case SERVER_RET_DMS_ERR_CAMERA_OCCUPY:
            case SERVER_RET_DMS_ERR_OCCUPY_BY_HIGHER_USER:
            case SERVER_RET_DMS_ERR_OCCUPY_BY_OTHER_USER:
                return ERROR_PTZ_LOCKED;
            // Known results without a case here, DPSDK_RET_SUCCESS among them, pass through
            // unchanged.
            default:
                return result;
        }
    }
}
