/*
 * Device entity whose address, type and state are written through setters, plus the extra named
 * values from DataInfo. Only the uuid and the channel list can be read back.
 */
package com.android.business.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A device of the platform and the ids of its channels.
 */
public class DeviceInfo extends DataInfo {
    private String uuid;
    private String name;
    private String ip;
    private String port;
    private DeviceType type;
    private int state;
    /**
     * Starts as an empty list and is never reassigned in this class. getChannelUuids returns this
     * same list, so callers add channel ids by changing it in place.
     */
    private List<String> channelUuids = new ArrayList<String>();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getChannelUuids() {
        return channelUuids;
    }

    public enum ConnectWifiResult {
        Success
    }
}
