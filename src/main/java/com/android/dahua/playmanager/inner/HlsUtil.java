package com.android.dahua.playmanager.inner;

import com.android.dahua.playmanager.IMediaPlayListener;

/**
 * Results of HLS (cloud) players: 0 the stream ended, a negative value the connection broke, an
 * HTTP status of 404 a missing file, any other status of 400 and above a refusal.
 */
public class HlsUtil {

    public static IMediaPlayListener.PlayStatusType changePlayStatus(int result) {
        if (result == 0) {
            return IMediaPlayListener.PlayStatusType.ePlayEnd;
        }
        if (result < 0) {
            return IMediaPlayListener.PlayStatusType.eNetworkaAbort;
        }
        if (result == 404) {
            return IMediaPlayListener.PlayStatusType.eBadFile;
        }
        if (result >= 400) {
            return IMediaPlayListener.PlayStatusType.ePlayFailed;
        }
        return IMediaPlayListener.PlayStatusType.eStatusUnknow;
    }
}
