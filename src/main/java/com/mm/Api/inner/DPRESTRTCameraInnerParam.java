/*
 * Real-time stream parameters for the REST pull-stream path. It adds a token and the pull server's
 * address and port to the fields inherited from BaseInnerParam, all stored without checks.
 */
package com.mm.Api.inner;

public class DPRESTRTCameraInnerParam extends BaseInnerParam {
    private String dpRestToken;
    private String server_ip;   //rest协议拉流服务器的内网ip
    private int server_port;    //rest协议拉流服务器的端口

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
}
