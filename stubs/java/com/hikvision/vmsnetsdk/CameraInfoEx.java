/*
 * Stand-in for the Hikvision VMS SDK's camera details.
 */
package com.hikvision.vmsnetsdk;

public class CameraInfoEx {
    private String id;
    String name;
    String deviceId;
    int deviceNetId;
    int cascadeFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceNetId() {
        return deviceNetId;
    }

    /** 1 for a camera of a cascaded (lower) platform. */
    public int getCascadeFlag() {
        return cascadeFlag;
    }
}
