package com.xiao.teacher.util.vedio;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;

/**
 * Starts and stops a Hikvision live stream (an RTSP URL with the device login) on a SurfaceView,
 * and reports its progress to the LiveCallBack.
 */
public class LiveControl implements RtspClientCallback {
    /** Stopped: a stream can be started. */
    public static final int LIVE_INIT = 0;
    /** The stream is being opened. */
    public static final int LIVE_STREAM = 1;
    /** The stream is playing. */
    public static final int LIVE_PLAY = 2;

    public static final int MSG_START_OPEN_FAILED = 10001;
    public static final int MSG_PLAY_SUCCESS = 10002;
    public static final int MSG_RTSP_FAILED = 10006;

    private final RtspClient rtspClient = RtspClient.getInstance();
    private LiveCallBack liveCallBack;
    private String url;
    private String name;
    private String password;
    private int engineId = -1;
    private volatile int liveState = LIVE_INIT;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    public void setLiveParams(String url, String name, String password) {
        this.url = url;
        this.name = name;
        this.password = password;
    }

    public int getLiveState() {
        return liveState;
    }

    /**
     * Opens the stream set by setLiveParams on playView. Does nothing unless stopped.
     */
    public synchronized void startLive(SurfaceView playView) {
        if (liveState != LIVE_INIT) {
            return;
        }
        if (TextUtils.isEmpty(url) || playView == null) {
            sendMessage(MSG_START_OPEN_FAILED);
            return;
        }
        engineId = rtspClient.createRtspClientEngine(this, playView.getHolder());
        if (engineId < 0) {
            sendMessage(MSG_START_OPEN_FAILED);
            return;
        }
        liveState = LIVE_STREAM;
        if (!rtspClient.startRtspProc(engineId, url, name, password)) {
            release();
            sendMessage(MSG_RTSP_FAILED);
        }
    }

    public synchronized void stop() {
        if (engineId >= 0) {
            rtspClient.stopRtspProc(engineId);
        }
        release();
    }

    private void release() {
        if (engineId >= 0) {
            rtspClient.releaseRtspClientEngineer(engineId);
            engineId = -1;
        }
        liveState = LIVE_INIT;
    }

    @Override
    public void onDataCallBack(int engineId, int dataType, byte[] data, int length) {
        // The stream header comes first: from then on the stream plays.
        if (dataType == RtspClient.DATATYPE_HEADER && liveState == LIVE_STREAM) {
            liveState = LIVE_PLAY;
            sendMessage(MSG_PLAY_SUCCESS);
        }
    }

    @Override
    public void onMessageCallBack(int engineId, int message) {
        if (message == RtspClient.MSG_DISCONNECTED) {
            stop();
            sendMessage(MSG_RTSP_FAILED);
        }
    }

    private void sendMessage(int message) {
        if (liveCallBack != null) {
            liveCallBack.onMessageCallback(message);
        }
    }
}
