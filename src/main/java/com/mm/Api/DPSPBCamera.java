/*
 * Builds the JSON description of a playback camera from a DPSPBCameraParam, choosing one of two
 * inner parameter shapes. A device handle of zero selects the REST form; any other number selects
 * the DPS form. The constructor sets the inherited className to match and fills exactly one of the
 * two inner objects, leaving the other null. toJsonString then serializes the whole object with
 * Gson.
 */
package com.mm.Api;

import com.google.gson.Gson;
import com.mm.Api.inner.DPRestPBCameraInnerParam;
import com.mm.Api.inner.DPSPBCameraInnerParam;

public class DPSPBCamera extends Camera {
    /**
     * Filled only when the handle parses to 0; otherwise it stays null, and Gson leaves null
     * fields out by default.
     */
    private DPRestPBCameraInnerParam dprestPBCamera;
    /**
     * Filled only when the handle parses to a non-zero number, so exactly one of the two inner
     * objects is set.
     */
    private DPSPBCameraInnerParam dpsPBCamera;

    @Override
    public String toJsonString() {
        Gson gson = new Gson();
        // Passing the runtime class makes Gson write this object's fields and those it inherits,
        // including className.
        return  gson.toJson(this, this.getClass());
    }
    public DPSPBCamera(DPSPBCameraParam param) {
        super();
        // parseInt throws NumberFormatException on a null or non-numeric handle, so the handle
        // must be a decimal string. For example, "0" takes this branch and "1024" takes the else
        // branch.
        if (Integer.parseInt(param.getDpHandle()) == 0) {
            this.className = "DPRestPBCamera";
            dprestPBCamera = new DPRestPBCameraInnerParam();
            dprestPBCamera.setDpHandle(param.getDpHandle());
            dprestPBCamera.setCameraID(param.getCameraID());
            dprestPBCamera.setStreamType(param.getStreamType());
            dprestPBCamera.setDpRestToken(param.getDpRestToken());
            dprestPBCamera.setServerIp(param.getServerIp());
            dprestPBCamera.setServerPort(param.getServerPort());
            dprestPBCamera.setCheckPermission(param.isCheckPermission());
            dprestPBCamera.setNeedBeginTime(param.getNeedBeginTime());
            dprestPBCamera.setPlayBackByTime(param.isPlayBackByTime());
            dprestPBCamera.setBackMode(param.isBackMode());
            dprestPBCamera.setBeginTime(param.getBeginTime());
            dprestPBCamera.setEndTime(param.getEndTime());
            dprestPBCamera.setDPSRecordFiles(param.getDPSRecordFiles());
            dprestPBCamera.setIsCloudBase(param.getIsCloudBase());
            dprestPBCamera.setLocation(param.getLocation());
        } else {
            this.className = "DPSPBCamera";
            dpsPBCamera = new DPSPBCameraInnerParam();
            dpsPBCamera.setDpHandle(param.getDpHandle());
            dpsPBCamera.setCameraID(param.getCameraID());
            dpsPBCamera.setStreamType(param.getStreamType());
            dpsPBCamera.setNeedBeginTime(param.getNeedBeginTime());
            dpsPBCamera.setPlayBackByTime(param.isPlayBackByTime());
            dpsPBCamera.setBackMode(param.isBackMode());
            dpsPBCamera.setCheckPermission(param.isCheckPermission());
            dpsPBCamera.setBeginTime(param.getBeginTime());
            dpsPBCamera.setEndTime(param.getEndTime());
            dpsPBCamera.setDPSRecordFiles(param.getDPSRecordFiles());
        }
    }
}
