/*
 * Plain bean of the talk parameters for a device channel: a handle and a camera id as strings,
 * plus five integer audio and transport settings. No value is checked or converted; RestInnerTalk
 * extends it, and DpsTalk extends that.
 */
package com.mm.audiotalk.target.Inner;

public class DpsInnerTalk {
    /**
     * A String rather than a number; per the DpsTalk comment, the value "0" selects the REST
     * platform.
     */
    private String dpHandle;
    private String cameraID;
    /**
     * encodeType, sampleDepth, sampleRate, talkType and transMode are raw ints that default to 0,
     * with no range checks.
     */
    private int encodeType;
    private int sampleDepth;
    private int sampleRate;
    private int talkType;
    private int transMode;

    public String getDpHandle() {
        return dpHandle;
    }

    public void setDpHandle(String dpHandle) {
        this.dpHandle = dpHandle;
    }

    public String getCameraID() {
        return cameraID;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public int getSampleDepth() {
        return sampleDepth;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getTalkType() {
        return talkType;
    }

    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    public int getTransMode() {
        return transMode;
    }

    public void setTransMode(int transMode) {
        this.transMode = transMode;
    }
}
