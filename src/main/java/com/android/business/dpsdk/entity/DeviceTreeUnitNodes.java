/*
 * Turns one UnitNodes element of a device tree into ChannelInfo objects; XStream fills the element
 * from its attributes and its repeated channel children. The caller sets the device status with
 * setDevStatus, then calls getChannelInfoList with a binary rights string. Each kept channel gets
 * the unit's category, type, stream type, status, location attributes and serial number.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.ChannelVideoInputInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("UnitNodes")
public class DeviceTreeUnitNodes {
	@XStreamAsAttribute
	public String index;

	@XStreamAsAttribute
	public int type;

	@XStreamAsAttribute
	public String subType;

	@XStreamAsAttribute
	public String voiceport;

	@XStreamAsAttribute
	public String statusport;
	
	@XStreamAsAttribute
	public String streamType;
	
	@XStreamAsAttribute
	public String zeroChnEncode;
	
	@XStreamAsAttribute
	public String channelnum;

	/**
	 * Not read from XML; it is 0 unless setDevStatus runs before getChannelInfoList, which copies
	 * it into each channel's state.
	 */
	int devStatus = 0;

	@XStreamImplicit
	public List<DeviceTreeChannel> channelList;

	public List<ChannelInfo> getChannelInfoList(String orgCode, String rights) {

		long audioPermission = 0;
		if (rights != null) {
			// rights is a string of 0 and 1 digits with the audio flag at bit 14, so
			// "100000000000000" gives 0x4000 and "11" gives 0; a non-binary or empty string throws
			// NumberFormatException.
			BigInteger bi = new BigInteger(rights, 2);
			long longvalue = bi.longValue();
			audioPermission = longvalue & 0x4000L; // 语音权限
		}
		List<ChannelInfo> list = new ArrayList<ChannelInfo>();
		// Only unit types 1, 3, 4 and 7 yield channels; any other type, or a unit with no channel
		// children, gives an empty list rather than null.
		if ((type == 1 || type == 3 || type == 4 || type == 7) && channelList != null && channelList.size() > 0) {
			for (DeviceTreeChannel channelNode : channelList) {
				ChannelInfo channel = channelNode.getChannelInfo(audioPermission);
				ChannelInfo.ChannelStreamType mStreamType = ChannelInfo.ChannelStreamType.Main;
				// A subType of 0, 1 or 2 overrides the stream type; any other value keeps whatever
				// getChannelInfo set.
				if (TextUtils.equals(subType, "0")) {
					mStreamType = ChannelInfo.ChannelStreamType.Main;
					channel.setStreamType(mStreamType);
				} else if (TextUtils.equals(subType, "1")) {
					mStreamType = ChannelInfo.ChannelStreamType.Assistant;
					channel.setStreamType(mStreamType);
				} else if (TextUtils.equals(subType, "2")) {
					mStreamType = ChannelInfo.ChannelStreamType.Third;
					channel.setStreamType(mStreamType);
				}
				// Video units keep only channels whose channelType is 1, 3 or 4; for type 1,
				// channelType and cameraType must be non-null.
				if (type == 1 && !channelNode.channelType.equals("1")  
						&&!channelNode.channelType.equals("3") && !channelNode.channelType.equals("4")) {
					continue;
				}
				channel.setCategory(ChannelInfo.ChannelCategory.valueOf(type));
				if (type == 1) {
					ChannelVideoInputInfo videoInfo = new ChannelVideoInputInfo();
					channel.setVideoInputInfo(videoInfo);
					if (channelNode.cameraType.equals("2")|| channelNode.cameraType.equals("Speeddome")) {
						videoInfo.setCameraType(ChannelInfo.CameraType.CameraPtz);
						channel.setType(ChannelInfo.ChannelType.PtzCamera);
					} else {
						videoInfo.setCameraType(ChannelInfo.CameraType.Normal);
						channel.setType(ChannelInfo.ChannelType.Camera);
					}
				} else {
					ChannelInfo.ChannelType mType = ChannelInfo.ChannelType.Camera;
					if (type == 3) {
						// Clearing the two lowest rights bits turns rights of 7 into 4.
						mType = ChannelInfo.ChannelType.AlarmIn;
						// 报警输入不开放语音功能
						channel.setRights(channel.getRights() & (~3L));
					} else if (type == 4) {
						mType = ChannelInfo.ChannelType.AlarmOut;
					}else if (type == 7) {
						mType = ChannelInfo.ChannelType.Door;
					}
					channel.setType(mType);
				}
				channel.setState(devStatus);

				//增加地理信息字段
				if (!TextUtils.isEmpty(channelNode.latitude)){
					channel.setExtandAttributeValue("latitude",channelNode.latitude);
					channel.setExtandAttributeValue("longitude", channelNode.longitude);
				}
				channel.setSn(channelNode.channelSN);

				list.add(channel);
			}
		}
		return list;
	}

	public void setDevStatus(int devStatus) {
		this.devStatus = devStatus;
	}
}
