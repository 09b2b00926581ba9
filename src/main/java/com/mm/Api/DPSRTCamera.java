/*
 * Builds the JSON description of a live camera from a DPSRTCameraParam. The constructor picks the
 * REST or DPS inner form by whether the handle parses to zero, sets className to match and fills
 * just that one. getCameraParam hands back whichever form was filled, and toJsonString serializes
 * the whole object with Gson.
 */
package com.mm.Api;

import com.google.gson.Gson;
import com.mm.Api.inner.BaseInnerParam;
import com.mm.Api.inner.DPRESTRTCameraInnerParam;
import com.mm.Api.inner.DPSRTCameraInnerParam;

public class DPSRTCamera extends Camera {
    private DPRESTRTCameraInnerParam dprestRTCamera;

    /**
     * Once construction has finished, exactly one of the two fields is non-null, so the result is
     * the one that was filled.
     */
    public BaseInnerParam getCameraParam() {
        return dprestRTCamera == null? dpsRTCamera:dprestRTCamera;
    }

    private DPSRTCameraInnerParam dpsRTCamera;

    @Override
    public String toJsonString() {
        Gson gson = new Gson();
        return  gson.toJson(this, this.getClass());
    }
    public DPSRTCamera(DPSRTCameraParam param) {
        super();
        // parseInt throws on a null or non-numeric handle; "0" selects the REST form.
        if (Integer.parseInt(param.getDpHandle()) == 0){
            this.className = "DPRestRTCamera";
            dprestRTCamera = new DPRESTRTCameraInnerParam();
            dprestRTCamera.setCameraID(param.getCameraID());
            dprestRTCamera.setStreamType(param.getStreamType());
            dprestRTCamera.setDpRestToken(param.getDpRestToken());
            dprestRTCamera.setServerIp(param.getServerIp());
            dprestRTCamera.setServerPort(param.getServerPort());
            // The cloud-base value is an int, read through the param's isCloudBase getter.
            dprestRTCamera.setIsCloudBase(param.isCloudBase());
        }else {
            // Only this form carries the media type, separate count, start channel index, track ID
            // and permission flag; the token and server address are dropped.
            this.className = "DPSRTCamera";
            dpsRTCamera = new DPSRTCameraInnerParam();
            dpsRTCamera.setStreamType(param.getStreamType());
            dpsRTCamera.setDpHandle(param.getDpHandle());
            dpsRTCamera.setCameraID(param.getCameraID());
            dpsRTCamera.setCheckPermission(param.isCheckPermission());
            dpsRTCamera.setMediaType(param.getMediaType());
            dpsRTCamera.setSeparateNum(param.getSeparateNum());
            dpsRTCamera.setStartChannleIndex(param.getStartChannleIndex());
            dpsRTCamera.setTrackID(param.getTrackID());
        }
    }
}
