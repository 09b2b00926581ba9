/*
 * Stand-in for the Hikvision VMS SDK's login result: the session and where streams are served.
 */
package com.hikvision.vmsnetsdk;

public class ServInfo {
    String sessionID;
    MagServer magServer = new MagServer();
    int appNetId;
    int userAuthority;
    boolean internet;

    public String getSessionID() {
        return sessionID;
    }

    public MagServer getMagServer() {
        return magServer;
    }

    public int getAppNetId() {
        return appNetId;
    }

    public int getUserAuthority() {
        return userAuthority;
    }

    public boolean isInternet() {
        return internet;
    }
}
