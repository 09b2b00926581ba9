/*
 * Adds four live-stream settings to BaseInnerParam; only the permission flag can be read back, and
 * the rest are write-only here.
 */
package com.mm.Api.inner;

/**
 * Live-stream parameters of a camera reached through the DPSDK entity (dpHandle).
 */
public class DPSRTCameraInnerParam extends BaseInnerParam {
    private boolean isCheckPermission;
    /**
     * startChannleIndex and separateNum are plain ints with no range check, defaulting to 0.
     */
    private int startChannleIndex;
    private int separateNum;
    /**
     * trackID stays null unless set.
     */
    private String trackID;

    public boolean isCheckPermission() {
        return isCheckPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        isCheckPermission = checkPermission;
    }

    public void setStartChannleIndex(int startChannleIndex) {
        this.startChannleIndex = startChannleIndex;
    }

    public void setSeparateNum(int separateNum) {
        this.separateNum = separateNum;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }
}
