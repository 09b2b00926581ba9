/*
 * Playback parameters for the REST pull-stream path. Alongside the inherited common fields it
 * carries the token, the pull server address and port, a platform-check flag, the record file list
 * and the storage location.
 */
package com.mm.Api.inner;

import com.mm.Api.DPSRecordFile;

import java.util.List;

public class DPRestPBCameraInnerParam extends BaseInnerParam {
    private String dpRestToken;
    private String server_ip;   //rest协议拉流服务器的内网ip
    private int server_port;    //rest协议拉流服务器的端口
    /**
     * Package-private, unlike the other fields, so classes in com.mm.Api.inner can read it
     * directly as well as through isCheckPermission().
     */
    boolean isCheckPermission; // 标识播放是否经过平台校验
    private List<DPSRecordFile> recordFileList; // 推送点播录像文件列表
    /**
     * Stored as a String, so the 0 or 1 location code is held as text.
     */
    private String location; // 录像存放位置 0为云 1为设备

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

    public boolean isCheckPermission() {
        return isCheckPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        isCheckPermission = checkPermission;
    }

    public List<DPSRecordFile> getDPSRecordFiles() {
        return recordFileList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getDPSRecordFiles().
     */
    public void setDPSRecordFiles(List<DPSRecordFile> recordFileList) {
        this.recordFileList = recordFileList;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
