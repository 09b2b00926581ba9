/*
 * Builds the JSON talk configuration for a DPS device from a DpsTalk. The constructor picks one of
 * two inner forms by the handle, fills only that one, and records the choice in className.
 * toJsonString serializes this object's own fields: className and the inner objects. getDpsTalk
 * rebuilds a fresh DpsTalk from whichever inner object was filled.
 */
package com.mm.audiotalk.target;

import com.mm.audiotalk.GsonSingle;
import com.mm.audiotalk.target.Inner.DpsInnerTalk;
import com.mm.audiotalk.target.Inner.RestInnerTalk;

public class DPSTalkTarget implements AudioTalkerTarget {
    private String className;
    private DpsInnerTalk dpsTalk;
    private RestInnerTalk restTalk;

    public DPSTalkTarget(DpsTalk dpsTalk) {
        setDpsTalk(dpsTalk);
    }

    public DpsTalk getDpsTalk() {
        DpsTalk talk = new DpsTalk();
        // restTalk is non-null only in the REST case, so it decides the branch. The DPS branch
        // copies no server address, port or token, leaving those unset on the returned object.
        if (restTalk != null) {
            talk.setDpHandle(restTalk.getDpHandle());
            talk.setCameraID(restTalk.getCameraID());
            talk.setEncodeType(restTalk.getEncodeType());
            talk.setSampleDepth(restTalk.getSampleDepth());
            talk.setSampleRate(restTalk.getSampleRate());
            talk.setTalkType(restTalk.getTalkType());
            talk.setTransMode(restTalk.getTransMode());
            talk.setServerIp(restTalk.getServerIp());
            talk.setServerPort(restTalk.getServerPort());
            talk.setDpRestToken(restTalk.getDpRestToken());
        } else {
            talk.setDpHandle(this.dpsTalk.getDpHandle());
            talk.setCameraID(this.dpsTalk.getCameraID());
            talk.setEncodeType(this.dpsTalk.getEncodeType());
            talk.setSampleDepth(this.dpsTalk.getSampleDepth());
            talk.setSampleRate(this.dpsTalk.getSampleRate());
            talk.setTalkType(this.dpsTalk.getTalkType());
            talk.setTransMode(this.dpsTalk.getTransMode());
        }

        return talk;
    }

    // A handle of 0 selects the REST talk mode, anything else the DPS one
    private void setDpsTalk(DpsTalk dpsTalk) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric handle, so
        // construction fails on such input. For example, "0" gives RESTTalk and "5" gives DPSTalk.
        if (Integer.parseInt(dpsTalk.getDpHandle()) == 0) {
            className = "RESTTalk";
            restTalk = new RestInnerTalk();
            restTalk.setDpHandle(dpsTalk.getDpHandle());
            restTalk.setCameraID(dpsTalk.getCameraID());
            restTalk.setEncodeType(dpsTalk.getEncodeType());
            restTalk.setSampleDepth(dpsTalk.getSampleDepth());
            restTalk.setSampleRate(dpsTalk.getSampleRate());
            restTalk.setTalkType(dpsTalk.getTalkType());
            restTalk.setTransMode(dpsTalk.getTransMode());
            restTalk.setServerIp(dpsTalk.getServerIp());
            restTalk.setServerPort(dpsTalk.getServerPort());
            restTalk.setDpRestToken(dpsTalk.getDpRestToken());
        } else {
            className = "DPSTalk";
            this.dpsTalk = new DpsInnerTalk();
            this.dpsTalk.setDpHandle(dpsTalk.getDpHandle());
            this.dpsTalk.setCameraID(dpsTalk.getCameraID());
            this.dpsTalk.setEncodeType(dpsTalk.getEncodeType());
            this.dpsTalk.setSampleDepth(dpsTalk.getSampleDepth());
            this.dpsTalk.setSampleRate(dpsTalk.getSampleRate());
            this.dpsTalk.setTalkType(dpsTalk.getTalkType());
            this.dpsTalk.setTransMode(dpsTalk.getTransMode());
        }
    }

    @Override
    public String toJsonString() {
        // Serializes this object itself, so renaming or adding fields here changes the JSON that
        // AudioTalker hands to the talker.
        return GsonSingle.getGsonInstance().toJson(this);
    }
}
