/*
 * Adds the server address, port and token used when dpHandle selects the REST platform; serverPort
 * defaults to 0 and the strings to null until set.
 */
package com.mm.audiotalk.target.Inner;

public class RestInnerTalk extends DpsInnerTalk {
    private String serverIp;
    private int serverPort;
    private String dpRestToken;

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getDpRestToken() {
        return dpRestToken;
    }

    public void setDpRestToken(String dpRestToken) {
        this.dpRestToken = dpRestToken;
    }
}
