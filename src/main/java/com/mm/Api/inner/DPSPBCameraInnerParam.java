package com.mm.Api.inner;

import com.mm.Api.DPSRecordFile;

import java.util.List;

/**
 * Playback parameters of a camera reached through the DPSDK entity (dpHandle).
 */
public class DPSPBCameraInnerParam extends BaseInnerParam {
    private boolean isCheckPermission;
    private List<DPSRecordFile> recordFileList;

    public void setCheckPermission(boolean checkPermission) {
        isCheckPermission = checkPermission;
    }

    public void setDPSRecordFiles(List<DPSRecordFile> recordFileList) {
        this.recordFileList = recordFileList;
    }
}
