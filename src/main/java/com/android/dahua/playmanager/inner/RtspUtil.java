package com.android.dahua.playmanager.inner;

import com.android.dahua.playmanager.IMediaPlayListener;
import com.android.dahua.playmanager.ITalkListener;

/**
 * Results of RTSP players and talkers: 0 the stream ended, a negative value the connection broke,
 * an RTSP status of 400 and above the server refused.
 */
public class RtspUtil {

    public static IMediaPlayListener.PlayStatusType changePlayStatus(int result) {
        if (result == 0) {
            return IMediaPlayListener.PlayStatusType.ePlayEnd;
        }
        if (result < 0) {
            return IMediaPlayListener.PlayStatusType.eNetworkaAbort;
        }
        if (result >= 400) {
            return IMediaPlayListener.PlayStatusType.ePlayFailed;
        }
        return IMediaPlayListener.PlayStatusType.eStatusUnknow;
    }

    public static ITalkListener.TalkResultType changeTalkerStatus(int result) {
        if (result == 0) {
            return ITalkListener.TalkResultType.eTalkSuccess;
        }
        if (result < 0 || result >= 400) {
            return ITalkListener.TalkResultType.eTalkFailed;
        }
        return ITalkListener.TalkResultType.eTalkUnknow;
    }
}
