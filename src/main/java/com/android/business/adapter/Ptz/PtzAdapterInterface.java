/*
 * Contract for pan-tilt-zoom control of a camera by id: moving with a step and stop flag, listing
 * and operating preset points, and reading a channel's status. Every method except
 * queryChannelStatus may throw BusinessException.
 */
package com.android.business.adapter.Ptz;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface PtzAdapterInterface {
    void setStep(int step) throws BusinessException;

    int operatePTZ(ChannelInfo.PtzOperation operation, String cameraId, int step, boolean isStop) throws BusinessException;

    List<PtzPrePointInfo> queryPtzPrePoints(String cameraId) throws BusinessException;

    int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraId, int prePointId,
                           String prePointName, String pNetSN) throws BusinessException;

    int queryChannelStatus(String devid, int channelNum);
}
