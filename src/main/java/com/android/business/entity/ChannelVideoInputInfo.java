/*
 * Holds one channel's camera type; it has a setter but no getter.
 */
package com.android.business.entity;

public class ChannelVideoInputInfo {
    private ChannelInfo.CameraType cameraType;

    public void setCameraType(ChannelInfo.CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
