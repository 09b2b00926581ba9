/*
 * Stand-in for the Hikvision media client SDK's RTSP client, which can't be had: it builds live
 * URLs and runs RTSP engines against the gateway of the platform stand-in
 * (com.hikvision.vmsnetsdk.VmsStandIn), which checks the play token and the camera. An engine that
 * opens its stream delivers the stream header to its callback; it decodes and draws no picture on
 * the display it is given.
 */
package com.hik.mcrsdk.rtsp;

import android.net.Uri;
import android.view.SurfaceHolder;

import com.hikvision.vmsnetsdk.VmsStandIn;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RtspClient {
    public static final int DATATYPE_HEADER = 0;
    public static final int DATATYPE_STREAM = 1;
    public static final int MSG_DISCONNECTED = 1;

    private static final RtspClient INSTANCE = new RtspClient();

    private static class Engine {
        final RtspClientCallback callback;
        final SurfaceHolder display;
        String cameraId;

        Engine(RtspClientCallback callback, SurfaceHolder display) {
            this.callback = callback;
            this.display = display;
        }
    }

    private final Map<Integer, Engine> engines = new HashMap<>();
    private int nextEngineId = 1;

    public static RtspClient getInstance() {
        return INSTANCE;
    }

    /** rtsp://magIp:magPort/live/cameraIndexCode?stream=..&token=..&transcode=0|1&internet=0|1 */
    public String generateLiveUrl(LiveInfo info) {
        return "rtsp://" + info.magIp + ":" + info.magPort + "/live/" + Uri.encode(info.cameraIndexCode)
                + "?stream=" + info.streamType + "&token=" + Uri.encode(info.token)
                + "&transcode=" + (info.bTranscode ? 1 : 0) + "&internet=" + info.isInternet;
    }

    /** An engine id, -1 without a callback. */
    public synchronized int createRtspClientEngine(RtspClientCallback callback, SurfaceHolder display) {
        if (callback == null) {
            return -1;
        }
        int id = nextEngineId++;
        engines.put(id, new Engine(callback, display));
        return id;
    }

    /** Opens the stream of url; true when the gateway serves it, and its header has then been delivered. */
    public boolean startRtspProc(int engineId, String url, String userName, String password) {
        Engine engine;
        synchronized (this) {
            engine = engines.get(engineId);
        }
        if (engine == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"rtsp".equals(uri.getScheme()) || uri.getPathSegments().size() != 2
                || !"live".equals(uri.getPathSegments().get(0))) {
            return false;
        }
        String cameraId = uri.getPathSegments().get(1);
        int streamType;
        try {
            streamType = Integer.parseInt(uri.getQueryParameter("stream"));
        } catch (NumberFormatException e) {
            return false;
        }
        if (!VmsStandIn.get().openLive(uri.getHost(), uri.getPort(), uri.getQueryParameter("token"), cameraId, streamType)) {
            return false;
        }
        engine.cameraId = cameraId;
        byte[] header = ("live " + cameraId).getBytes(StandardCharsets.UTF_8);
        engine.callback.onDataCallBack(engineId, DATATYPE_HEADER, header, header.length);
        return true;
    }

    public boolean stopRtspProc(int engineId) {
        Engine engine;
        synchronized (this) {
            engine = engines.get(engineId);
        }
        if (engine == null || engine.cameraId == null) {
            return false;
        }
        VmsStandIn.get().closeLive(engine.cameraId);
        engine.cameraId = null;
        return true;
    }

    public synchronized boolean releaseRtspClientEngineer(int engineId) {
        return engines.remove(engineId) != null;
    }
}
