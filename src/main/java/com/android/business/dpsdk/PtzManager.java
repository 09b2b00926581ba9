/*
 * Static native bindings for pan-tilt-zoom control: moving a camera with an operation, step and
 * stop flag, listing and changing its preset points, and asking the status of a device channel.
 * Every method except the preset listing returns an int.
 */
package com.android.business.dpsdk;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;

import java.util.List;

/**
 * Static native entry points for PTZ control.
 */
public class PtzManager {
	public static native int operatePTZ(ChannelInfo.PtzOperation operation, String cameraId, int step, boolean isStop);

	public static native List<PtzPrePointInfo> queryPtzPrePoints(String cameraId);

	public static native int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraId,
			int prePointId, String prePointName, String pNetSN);

	public static native int queryChannelStatus(String devId, int channelNum);
}
