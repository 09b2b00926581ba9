package com.android.business.adapter;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices and the channels that belong to them, as read from the platform's device tree.
 */
public class DeviceWithChannelList {
    private final List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
    private final List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    public List<ChannelInfo> getChannelList() {
        return channelList;
    }
}
