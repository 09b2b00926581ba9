/*
 * Device tree node that holds the devices of one organization.
 */
package com.android.business.dpsdk.entity;

import java.util.List;

public class DeviceTreeOrganization {
	public List<DeviceTreeDevice> orgDeviceList;
}
