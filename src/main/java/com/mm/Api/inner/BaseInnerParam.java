/*
 * Abstract carrier of the parameters shared by the inner stream requests: device handle, camera
 * ID, stream and media codes, playback flags, time bounds and a cloud flag. Subclasses add
 * protocol-specific fields on top. Every accessor only stores or returns its own field, with no
 * validation and no checks between fields.
 */
package com.mm.Api.inner;

public abstract class BaseInnerParam {
    private String dpHandle;
    private String cameraID;
    private int streamType;  // 1：主；2：辅
    /**
     * Left unset this is 0, the preview code; setMediaType stores any int, including values
     * outside the listed ones.
     */
    private int mediaType;   // 预览=0； 回放=1；智能回放=3；智能检索=2
    private boolean isPlayBackByTime; // 是否是按时间回放 默认错误
    private boolean isBack; // 是否是回放
    private int beginTime;  // 开始回放时间
    private int endTime; // 回放结束时间
    private int needBeginTime;  // 开始回放时间
    /**
     * Kept as an int rather than a boolean, so isCloudBase() returns the raw number and
     * setIsCloudBase accepts any value.
     */
    private int isCloudBase; //是否为云基点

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

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isPlayBackByTime() {
        return isPlayBackByTime;
    }

    public void setPlayBackByTime(boolean playBackByTime) {
        isPlayBackByTime = playBackByTime;
    }

    /**
     * This accessor pair reads and writes the isBack field, though its name says BackMode.
     */
    public boolean isBackMode() {
        return isBack;
    }

    public void setBackMode(boolean back) {
        isBack = back;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getNeedBeginTime() {
        return needBeginTime;
    }

    public void setNeedBeginTime(int needBeginTime) {
        this.needBeginTime = needBeginTime;
    }

    public int isCloudBase() {
        return isCloudBase;
    }

    public void setIsCloudBase(int isCloudBase) {
        this.isCloudBase = isCloudBase;
    }
}
