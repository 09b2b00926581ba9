/*
 * Forwards pan-tilt-zoom moves, preset-point handling and channel status queries to the static
 * PtzManager calls, one native call per method. Operate calls turn a non-zero native result into
 * BusinessException with the converted code, so a normal return is always 0.
 */
package com.android.business.adapter.Ptz;

import com.android.business.dpsdk.PtzManager;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton over PtzManager. Native failures become BusinessException.
 */
public class PtzAdapterImpl implements PtzAdapterInterface {
    private int step;

    /**
     * Holder class: the instance is created when getInstance first touches it, under the JVM's
     * class-initialisation lock.
     */
    static class Instance {
        static PtzAdapterImpl instance = new PtzAdapterImpl();
    }

    public static PtzAdapterImpl getInstance() {
        return Instance.instance;
    }

    @Override
    public void setStep(int step) throws BusinessException {
        this.step = step;
    }

    @Override
    public int operatePTZ(ChannelInfo.PtzOperation operation, String cameraId, int step, boolean isStop)
            throws BusinessException {
        int result = PtzManager.operatePTZ(operation, cameraId, step, isStop);
        if (result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(result), result);
        }
        return 0;
    }

    @Override
    public List<PtzPrePointInfo> queryPtzPrePoints(String cameraId) throws BusinessException {
        List<PtzPrePointInfo> points = PtzManager.queryPtzPrePoints(cameraId);
        // A null from PtzManager becomes a new empty list, so callers can iterate without a null
        // check.
        return points == null ? new ArrayList<PtzPrePointInfo>() : points;
    }

    @Override
    public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraId, int prePointId,
                                  String prePointName, String pNetSN) throws BusinessException {
        int result = PtzManager.operatePtzPrePoint(operation, cameraId, prePointId, prePointName, pNetSN);
        if (result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(result), result);
        }
        return 0;
    }

    @Override
    public int queryChannelStatus(String devid, int channelNum) {
        // No check or conversion here: the status from PtzManager goes back unchanged, since this
        // method declares no BusinessException.
        return PtzManager.queryChannelStatus(devid, channelNum);
    }
}
