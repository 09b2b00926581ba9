package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.ChannelInfo;

import java.math.BigInteger;

/**
 * A channel element of the device tree; all attributes are kept as text.
 */
public class DeviceTreeChannel {
	public String id;
	public String name;
	public String alarmType;
	public String alarmLevel;
	public String cameraType;
	public String channelType;
	public String status;
	public String rights;
	public String latitude;
	public String longitude;
	public String cameraFunctions;
	public String channelSN;
	public String height;

	/**
	 * The channel's rights are its binary rights text; when the device grants voice
	 * (audioPermission non-zero) the two voice bits (talk and audio) are added.
	 */
	public ChannelInfo getChannelInfo(long audioPermission) {
		ChannelInfo channel = new ChannelInfo();
		channel.setUuid(id);
		channel.setName(name);
		long channelRights = 0;
		if (!TextUtils.isEmpty(rights)) {
			channelRights = new BigInteger(rights, 2).longValue();
		}
		if (audioPermission != 0) {
			channelRights |= 3L;
		}
		channel.setRights(channelRights);
		return channel;
	}
}
