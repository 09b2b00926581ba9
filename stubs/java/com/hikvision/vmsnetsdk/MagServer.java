/*
 * Stand-in for the Hikvision VMS SDK's media gateway (MAG) address in a login's ServInfo.
 */
package com.hikvision.vmsnetsdk;

public class MagServer {
    String magStreamSerAddr;
    int magStreamSerPort;

    public String getMagStreamSerAddr() {
        return magStreamSerAddr;
    }

    public int getMagStreamSerPort() {
        return magStreamSerPort;
    }
}
