package com.android.dahua.playmanager;

/**
 * Play state of the windows, reported by PlayManager's window listener.
 */
public interface IMediaPlayListener {
    enum PlayStatusType {
        eStreamStartRequest, eStreamPlayed, ePlayFailed, eNetworkaAbort, ePlayEnd, eBadFile, eStatusTimeOut, eStatusUnknow
    }

    void onPlayeStatusCallback(int winIndex, PlayStatusType type);

    /**
     * time in seconds.
     */
    void onPlayTime(int winIndex, long time);

    void onFileTime(int winIndex, long startTime, long endTime);

    void onPlayerTimeAndStamp(int winIndex, long stamp);
}
