/*
 * Turns a DPS result into the listener enums: players get a play status and talkers get a talk
 * outcome. Both static methods look the value up in DSSErrorCode and share no state.
 */
package com.android.dahua.playmanager.inner;

import com.android.business.common.DSSErrorCode;
import com.android.dahua.playmanager.IMediaPlayListener;
import com.android.dahua.playmanager.ITalkListener;

/**
 * Results of DPS players and talkers are DSSErrorCode values.
 */
public class DssUtil {

    public static IMediaPlayListener.PlayStatusType changePlayStatus(int result) {
        DSSErrorCode code = DSSErrorCode.getValue(result);
        // An unknown value gives eStatusUnknow before the switch, which would otherwise throw on
        // null.
        if (code == null) {
            return IMediaPlayListener.PlayStatusType.eStatusUnknow;
        }
        // Connection, RTSP and RTP failures map to eNetworkaAbort, and the two seek errors map to
        // eBadFile.
        switch (code) {
            case DPSDK_RET_SENDDATA_FAILED:
            case DPSDK_RET_NET_CONNECT_FAILED:
            case DPSDK_RET_RTSP_CONNECT_FAILED:
            case DPSDK_RET_RTP_CONNECT_FAILED:
            case SERVER_RET_MS_ERR_RTSP_DISCONNECTED:
                return IMediaPlayListener.PlayStatusType.eNetworkaAbort;
            case DPSDK_RET_PLAYBACK_SEEK_TIME_ERROR:
            case DPSDK_RET_PLAYBACK_SEEK_SIZE_ERROR:
                return IMediaPlayListener.PlayStatusType.eBadFile;
            // A success result reaching a play callback is read as the stream finishing, so it
            // maps to ePlayEnd.
            case DPSDK_RET_SUCCESS:
                return IMediaPlayListener.PlayStatusType.ePlayEnd;
            // Every other known code counts as a plain play failure.
            default:
                return IMediaPlayListener.PlayStatusType.ePlayFailed;
        }
    }

    public static ITalkListener.TalkResultType changeTalkerStatus(int result) {
        // Success is matched by value before the lookup, so it never reaches the unknown/failed
        // split below.
        if (result == DSSErrorCode.DPSDK_RET_SUCCESS.getValue()) {
            return ITalkListener.TalkResultType.eTalkSuccess;
        }
        return DSSErrorCode.getValue(result) == null ? ITalkListener.TalkResultType.eTalkUnknow
                : ITalkListener.TalkResultType.eTalkFailed;
    }
}
