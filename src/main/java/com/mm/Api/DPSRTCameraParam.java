/*
 * Holds the settings for one live camera, read by the DPSRTCamera constructor. Its fields split
 * between the two inner forms: the token, server address, port and cloud-base value go to the REST
 * form, and the media type, start channel, separate count, track ID and permission flag go to the
 * DPS form. The setters store values without checks.
 */
package com.mm.Api;

public class DPSRTCameraParam {
    /**
     * Must be a decimal string: DPSRTCamera parses it, and a value of "0" selects the REST form.
     */
    private String dpHandle;
    private String cameraID;
    /**
     * An int holding a flag, read through isCloudBase(), which returns this int rather than a
     * boolean.
     */
    private int isCloudBase;
    /**
     * streamType  码流编号
     * main_stream = 0:主码流，大流
     * sub_stream = 1, 辅码流，小流
     */
    private int streamType;
    /**
     * Used only when the handle is non-zero; the REST form never receives it.
     */
    private boolean isCheckPermission;
    /**
     * mediaType  媒体类型
     * real_type_video = 1,   //音视频数据
     * real_type_audio = 2,   // 音频数据
     */
    private int mediaType;
    /**
     * startChannleIndex  通道开始数，默认0开始
     */
    private int startChannleIndex;
    /**
     * separateNum  连续读取数据帧个数
     */
    private int separateNum;
    /**
     * This and the two server fields below are read only for handle "0".
     */
    private String dpRestToken;
    private String server_ip;     //服务器ip
    private int server_port;      //服务器端口
    /**
     * Passed on only in the DPS form.
     */
    private String trackID;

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

    public boolean isCheckPermission() {
        return isCheckPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        isCheckPermission = checkPermission;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getStartChannleIndex() {
        return startChannleIndex;
    }

    public void setStartChannleIndex(int startChannleIndex) {
        this.startChannleIndex = startChannleIndex;
    }

    public int getSeparateNum() {
        return separateNum;
    }

    public void setSeparateNum(int separateNum) {
        this.separateNum = separateNum;
    }

    public String getDpRestToken() {
        return dpRestToken;
    }

    public void setDpRestToken(String dpRestToken) {
        this.dpRestToken = dpRestToken;
    }

    public String getServerIp() {
        return server_ip;
    }

    public void setServerIp(String serverIp) {
        this.server_ip = serverIp;
    }

    public int getServerPort() {
        return server_port;
    }

    public void setServerPort(int serverPort) {
        this.server_port = serverPort;
    }

    public String getTrackID() {
        return trackID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }

    /**
     * Despite the is-prefix it returns the int value, so callers compare it with a number rather
     * than using it as a condition.
     */
    public int isCloudBase() {
        return isCloudBase;
    }

    public void setIsCloudBase(int isCloudBase) {
        this.isCloudBase = isCloudBase;
    }
}
