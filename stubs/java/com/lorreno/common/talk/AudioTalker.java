/*
 * Stand-in for the audio talker of the Dahua player library (lorreno): it opens a talk with a DPS
 * channel (className "DPSTalk") on the DPSDK stand-in, which checks the entity handle, the
 * session and the channel. It samples and plays no sound.
 */
package com.lorreno.common.talk;

import com.android.business.common.DSSErrorCode;
import com.android.business.dpsdk.DpsdkStandIn;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioTalker {
    private TalkerListener listener;
    private String className;
    private String dpHandle;
    private String cameraId;
    private boolean talking;
    private boolean sampling;
    private boolean sound;

    public void create(TalkerParam param) {
        try {
            JSONObject json = new JSONObject(param.getJson());
            className = json.optString("className");
            JSONObject talk = json.optJSONObject("dpsTalk");
            if (talk != null) {
                dpHandle = talk.optString("dpHandle", null);
                cameraId = talk.optString("cameraID", null);
            }
        } catch (JSONException e) {
            className = null;
        }
    }

    public int setListener(Object listener) {
        if (listener != null && !(listener instanceof TalkerListener)) {
            return -1;
        }
        this.listener = (TalkerListener) listener;
        return 0;
    }

    public int startTalk() {
        int result = "DPSTalk".equals(className) ? DpsdkStandIn.get().openTalk(dpHandle, cameraId)
                : DSSErrorCode.DPSDK_RET_TALK_NOT_SUPPORT.getValue();
        talking = result == 0;
        if (listener != null) {
            if (talking) {
                listener.onTalkPlayReady();
            } else {
                listener.onTalkResult(String.valueOf(result), 0);
            }
        }
        return talking ? 0 : -1;
    }

    public void stopTalk() {
        if (talking) {
            DpsdkStandIn.get().closeTalk(cameraId);
        }
        talking = false;
    }

    public int startSampleAudio() {
        sampling = talking;
        return sampling ? 0 : -1;
    }

    public int stopSampleAudio() {
        sampling = false;
        return 0;
    }

    public int playSound() {
        sound = talking;
        return sound ? 0 : -1;
    }

    public int stopSound() {
        sound = false;
        return 0;
    }

    public void destroy() {
        stopTalk();
        listener = null;
    }

    /** No native sound callback exists here: 0. */
    public long getRecvAudioCallBack() {
        return 0;
    }
}
