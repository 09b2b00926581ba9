package com.android.business.dpsdk.entity;

/**
 * Device tree of a group: an Organization document read by DeviceXMLPullParser.
 */
public class LoadDevicesResp {
	public int result;
	public String xml;
}
