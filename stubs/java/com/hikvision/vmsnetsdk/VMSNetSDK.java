/*
 * Stand-in for the Hikvision VMS SDK (login, play token, camera and device details), answering
 * from the platform stand-in VmsStandIn.
 */
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

public class VMSNetSDK {
    private static final VMSNetSDK INSTANCE = new VMSNetSDK();

    public static VMSNetSDK getInstance() {
        return INSTANCE;
    }

    /** Fills servInfo and returns true when the platform at serAddr accepts the user. */
    public boolean login(String serAddr, String userName, String password, String macAddress, ServInfo servInfo) {
        VmsStandIn platform = VmsStandIn.get();
        String session = platform.login(serAddr, userName, password);
        if (session == null) {
            return false;
        }
        servInfo.sessionID = session;
        servInfo.magServer.magStreamSerAddr = platform.magIp();
        servInfo.magServer.magStreamSerPort = platform.magPort();
        servInfo.internet = platform.isInternet();
        servInfo.appNetId = 0;
        servInfo.userAuthority = 50;
        return true;
    }

    /** A one-stream token of the session, null for an unknown session. */
    public String getPlayToken(String sessionID) {
        return VmsStandIn.get().issueToken(sessionID);
    }

    public boolean getCameraInfoEx(String serAddr, String sessionID, String cameraID, CameraInfoEx cameraInfoEx) {
        VmsStandIn platform = VmsStandIn.get();
        VmsStandIn.Camera camera = platform.camera(cameraID);
        if (!platform.isSession(serAddr, sessionID) || camera == null) {
            return false;
        }
        cameraInfoEx.setId(camera.cameraId);
        cameraInfoEx.name = camera.name;
        cameraInfoEx.deviceId = camera.deviceId;
        return true;
    }

    public boolean getDeviceInfo(String serAddr, String sessionID, String deviceID, DeviceInfo deviceInfo) {
        VmsStandIn platform = VmsStandIn.get();
        VmsStandIn.Device device = platform.device(deviceID);
        if (!platform.isSession(serAddr, sessionID) || device == null) {
            return false;
        }
        deviceInfo.setDeviceName(device.name);
        deviceInfo.setLoginName(device.loginName);
        deviceInfo.setLoginPsw(device.loginPsw);
        return true;
    }
}
