package com.android.business.dpsdk.entity;

import java.util.List;

/**
 * A Device element of the device tree; all attributes are kept as text.
 */
public class DeviceTreeDevice {
	public String id;
	public String type;
	public String name;
	public String manufacturer;
	public String ip;
	public String port;
	public String deviceIp;
	public String devicePort;
	public String callNumber;
	public String status;
	public String registDeviceCode;
	public String loginType;
	public String rights;
	public List<DeviceTreeUnitNodes> unitNodesList;
}
