/*
 * Stand-in for the Dahua player library's player (lorreno's native decoder and renderer): one
 * player per play-window cell. It reads the camera JSON it is created with and opens the live
 * stream of a DPS camera (className "DPSRTCamera") on the DPSDK stand-in, which checks the entity
 * handle, the session and the channel; it reports the outcome to its listener on the main thread.
 * It draws no picture: snapshots are written as a blank JPEG and records as empty files.
 */
package com.lorreno.common.play;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.android.business.common.DSSErrorCode;
import com.android.business.dpsdk.DpsdkStandIn;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PlayManager {
    private static final int PLAYER_TYPE_DPS = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IPlayerListener listener;
    private String className;
    private String dpHandle;
    private String cameraId;
    private int streamType;
    private int netWaitTime;
    private Object surface;
    private boolean playing;
    private boolean paused;
    private boolean audio;
    private boolean recording;
    private float playSpeed = 1f;
    private float translateX;
    private float translateY;
    private float scale = 1f;

    public void setPlayerListener(IPlayerListener listener) {
        this.listener = listener;
    }

    public void createPlayer(String cameraJson) {
        try {
            JSONObject json = new JSONObject(cameraJson);
            className = json.optString("className");
            JSONObject param = json.optJSONObject("dpsRTCamera");
            if (param != null) {
                dpHandle = param.optString("dpHandle", null);
                cameraId = param.optString("cameraID", null);
                streamType = param.optInt("streamType");
            }
        } catch (JSONException e) {
            className = null;
        }
    }

    public void setNetWaitTime(int seconds) {
        netWaitTime = seconds;
    }

    public void setSurfaceView(Object surface) {
        this.surface = surface;
    }

    /** Opens the stream now; 0 or the platform's error code. */
    public int play() {
        if (playing) {
            return 0;
        }
        if (!"DPSRTCamera".equals(className)) {
            return DSSErrorCode.DPSDK_RET_UNSUPPORTED_STREAM.getValue();
        }
        int result = DpsdkStandIn.get().openStream(dpHandle, cameraId, streamType);
        playing = result == 0;
        paused = false;
        if (playing && audio) {
            DpsdkStandIn.get().setStreamAudio(cameraId, true);
        }
        return result;
    }

    public void playAsync() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int result = play();
                if (listener == null) {
                    return;
                }
                if (result == 0) {
                    listener.onStreamPlayed();
                } else {
                    listener.onPlayerResult(result, PLAYER_TYPE_DPS);
                }
            }
        });
    }

    public void stop() {
        if (recording) {
            stopRecord();
        }
        if (playing) {
            DpsdkStandIn.get().closeStream(cameraId);
        }
        playing = false;
        paused = false;
    }

    public void stopAsync() {
        stop();
    }

    public void destroyObject() {
        stop();
        listener = null;
    }

    public void pause() {
        paused = playing;
    }

    public void resume() {
        paused = false;
    }

    /** A live stream has no time line to seek on. */
    public void seek(long time) {
    }

    /** Turns the player's sound on; it is heard once (or as long as) the stream plays. */
    public int playAudio() {
        audio = true;
        if (playing) {
            DpsdkStandIn.get().setStreamAudio(cameraId, true);
        }
        return 0;
    }

    public int stopAudio() {
        audio = false;
        if (playing) {
            DpsdkStandIn.get().setStreamAudio(cameraId, false);
        }
        return 0;
    }

    public void setPlaySpeed(float speed) {
        playSpeed = speed;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public int snapPic(String filePath) {
        if (!playing) {
            return -1;
        }
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public int startRecord(String filePath, int recordType, long freeSpace) {
        if (!playing || freeSpace <= 0) {
            return -1;
        }
        try {
            new File(filePath).createNewFile();
        } catch (IOException e) {
            return -1;
        }
        recording = true;
        return 0;
    }

    public int stopRecord() {
        recording = false;
        return 0;
    }

    public boolean isRecording() {
        return recording;
    }

    public void playNextFrame() {
    }

    public void playContinuousFrame() {
    }

    public void translate(float dx, float dy) {
        translateX += dx;
        translateY += dy;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void scale(float factor) {
        scale *= factor;
    }

    public float getScale() {
        return scale;
    }

    public void setIdentity() {
        translateX = 0;
        translateY = 0;
        scale = 1f;
    }

    public void doEZoomBegin() {
    }

    public void doEZooming(float factor) {
        scale = Math.max(1f, factor);
    }

    public void doEZoomEnd() {
        if (scale <= 1f) {
            setIdentity();
        }
    }

    public boolean doTranslateBegin() {
        return scale > 1f;
    }

    public void doTranslating(float moveX, float moveY) {
        translate(moveX, moveY);
    }

    public boolean doTranslateEnd() {
        return scale > 1f;
    }
}
