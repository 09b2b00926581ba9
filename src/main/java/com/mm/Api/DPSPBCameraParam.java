/*
 * Holds the settings for one playback camera, set by the caller and read field by field in the
 * DPSPBCamera constructor. Every member is a plain getter or setter with no checks, so each value
 * reaches the inner parameters exactly as set.
 */
package com.mm.Api;

import java.util.List;

public class DPSPBCameraParam {
    /**
     * DPSPBCamera parses this as a decimal integer: "0" selects the REST form, and a non-numeric
     * or null value makes that constructor throw.
     */
    private String dpHandle;     //设备句柄
    private String cameraID;
    private int streamType;         //主码流0，辅码流1

    /**
     * isCheckPermission 是否检测客户端权限
     * value true 检测 false 不检测
     * default false
     */
    private boolean isCheckPermission;

    //isPlayBackByTime 是否是按时间回放方式
    private boolean isPlayBackByTime;
    /**
     * Exposed through isBackMode and setBackMode rather than a getter named after the field.
     */
    private boolean isBack;//回放模式
    private int beginTime;
    /**
     * Copied into both inner forms along with beginTime and endTime; no check relates the three
     * values.
     */
    private int needBeginTime;
    private int endTime;
    /**
     * Read only on the REST branch (handle "0"), as are the server address, port, cloud-base flag
     * and location below.
     */
    private String dpRestToken;  //restful调用token
    private String server_ip;     //服务器ip
    private int server_port;      //服务器端口
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later changes to the list show through.
     */
    private List<DPSRecordFile> dpsRecordFileList; //按文件回放的list
    /**
     * Being an int, it already starts at 0, which matches the stated default when the setter is
     * never called.
     */
    private int isCloudBase;    //是否是base层云回放，0查询设备上的录像文件，1查询base层上的录像文件，默认0
    /**
     * Passed on only in the REST form; the DPS form ignores it.
     */
    private String location;     //按文件“回放”中云base层录像查询接口起始位置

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

    public boolean isPlayBackByTime() {
        return isPlayBackByTime;
    }

    public void setPlayBackByTime(boolean playBackByTime) {
        isPlayBackByTime = playBackByTime;
    }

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

    public List<DPSRecordFile> getDPSRecordFiles() {
        return dpsRecordFileList;
    }

    public void setDPSRecordFiles(List<DPSRecordFile> dpsRecordFileList) {
        this.dpsRecordFileList = dpsRecordFileList;
    }

    public String getDpRestToken() {
        return dpRestToken;
    }

    public void setDpRestToken(String dpRestToken) {
        this.dpRestToken = dpRestToken;
    }

    /**
     * Returns the server_ip field; the accessor names differ from the field name, which matters if
     * code looks the field up by name.
     */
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

    public int getIsCloudBase() {
        return isCloudBase;
    }

    public void setIsCloudBase(int isCloudBase) {
        this.isCloudBase = isCloudBase;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
