/*
 * Builds a DeviceTreeOrganization from an XML stream with a pull parser, reading Organization,
 * Devices, Device, UnitNodes and channel elements. The parse loop scans the whole document and, at
 * each Device start tag, hands the shared parser to readDevice, which reads the attributes and
 * then consumes events up to the matching Device end tag, calling readUnitNode for each UnitNodes
 * child. Each nested reader advances the same parser, so the outer loop resumes just after every
 * subtree it delegated. The result is kept in the organization field while later tags fill it.
 */
package com.android.business.adapter.group;

import com.android.business.dpsdk.entity.DeviceTreeChannel;
import com.android.business.dpsdk.entity.DeviceTreeDevice;
import com.android.business.dpsdk.entity.DeviceTreeOrganization;
import com.android.business.dpsdk.entity.DeviceTreeUnitNodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DeviceXMLPullParser {
	private final String TAG_ORG = "Organization";
	private final String TAG_DEVICES = "Devices";
	private final String TAG_DEVICE = "Device";
	private final String TAG_UNIT = "UnitNodes";
	/**
	 * Names are compared case-sensitively with equals, so this element must be lowercase, unlike
	 * the others.
	 */
	private final String TAG_CHANNEL = "channel";
	/**
	 * Replaced at each Organization start tag and returned by parse; it is not reset between
	 * calls.
	 */
	DeviceTreeOrganization organization;

	public DeviceXMLPullParser() {
	}

	public DeviceTreeOrganization parse(InputStream iStream)
			throws XmlPullParserException, IOException {
		XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
		XmlPullParser xpp = fac.newPullParser();
		xpp.setInput(iStream, "utf-8");
		int type = xpp.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = xpp.getName();
				if (name.equals(TAG_ORG)) {
					organization = new DeviceTreeOrganization();
				} else if (name.equals(TAG_DEVICES)) {
					organization.orgDeviceList = new ArrayList<DeviceTreeDevice>();
				} else if (name.equals(TAG_DEVICE)) {
					if (organization.orgDeviceList == null) {
						organization.orgDeviceList = new ArrayList<DeviceTreeDevice>();
					}
					// readDevice leaves xpp on the Device end tag, so the next() below moves past
					// this device.
					organization.orgDeviceList.add(readDevice(xpp));
				}
				break;
			default:
				break;
			}
			type = xpp.next();
		}
		return organization;
	}

	/**
	 * Returns the device at its first Device end tag; on a parser or I/O error it prints the trace
	 * and returns the partly filled device.
	 */
	private DeviceTreeDevice readDevice(XmlPullParser xpp) {
		DeviceTreeDevice device = new DeviceTreeDevice();
		// Attributes must be read while the parser is still on the Device start tag, before next()
		// moves it on.
		readDeviceAttr(device, xpp);
		int type;
		try {
			type = xpp.next();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if (name.equals(TAG_UNIT)) {
						DeviceTreeUnitNodes unitNode = readUnitNode(xpp);
						if (device.unitNodesList == null) {
							device.unitNodesList = new ArrayList<>();
						}
						device.unitNodesList.add(unitNode);
					}
					break;
				case XmlPullParser.END_TAG:
					name = xpp.getName();
					// UnitNodes end tags never reach this check because readUnitNode consumes
					// them.
					if (name.equals(TAG_DEVICE)) {
						return device;
					}
					break;
				default:
					break;
				}
				type = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return device;
	}

	/**
	 * Follows readDevice's pattern one level down: reads attributes, collects channel children
	 * until the UnitNodes end tag, and returns what it has so far on error.
	 */
	private DeviceTreeUnitNodes readUnitNode(XmlPullParser xpp) {
		DeviceTreeUnitNodes unitNode = new DeviceTreeUnitNodes();
		readUnitNodeAttr(unitNode, xpp);
		int type;
		try {
			type = xpp.next();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if (name.equals(TAG_CHANNEL)) {
						DeviceTreeChannel channel = readChannel(xpp);
						if (unitNode.channelList == null) {
							unitNode.channelList = new ArrayList<>();
						}
						unitNode.channelList.add(channel);
					}
					break;
				case XmlPullParser.END_TAG:
					name = xpp.getName();
					if (name.equals(TAG_UNIT)) {
						return unitNode;
					}
					break;
				default:
					break;
				}
				type = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return unitNode;
	}

	/**
	 * Reads only attributes and leaves the parser on the channel start tag; readUnitNode's loop
	 * then ignores the channel end tag because its name is not UnitNodes.
	 */
	private DeviceTreeChannel readChannel(XmlPullParser xpp) {
		DeviceTreeChannel channel = new DeviceTreeChannel();
		readChannelAttr(channel, xpp);

		return channel;
	}

	/**
	 * Each field gets the raw attribute string from the empty namespace, or null when that
	 * attribute is absent.
	 */
	private void readDeviceAttr(DeviceTreeDevice deviceAttr, XmlPullParser xpp) {
		deviceAttr.id = xpp.getAttributeValue("", "id");
		deviceAttr.type = xpp.getAttributeValue("", "type");
		deviceAttr.name = xpp.getAttributeValue("", "name");
		deviceAttr.manufacturer = xpp.getAttributeValue("", "manufacturer");
		deviceAttr.ip = xpp.getAttributeValue("", "ip");
		deviceAttr.port = xpp.getAttributeValue("", "port");
		deviceAttr.deviceIp = xpp.getAttributeValue("", "deviceIp");
		deviceAttr.devicePort = xpp.getAttributeValue("", "devicePort");
		deviceAttr.callNumber = xpp.getAttributeValue("", "callNumber");
		deviceAttr.status = xpp.getAttributeValue("", "status");
		deviceAttr.registDeviceCode = xpp
				.getAttributeValue("", "registDeviceCode");
		deviceAttr.loginType = xpp.getAttributeValue("", "loginType");
		deviceAttr.rights = xpp.getAttributeValue("", "rights");
	}

	private void readUnitNodeAttr(DeviceTreeUnitNodes unitNodeAttr,
			XmlPullParser xpp) {
		// A missing type, or a non-numeric one such as "abc" whose NumberFormatException is
		// swallowed, leaves unitNodeAttr.type unchanged.
		String type = xpp.getAttributeValue("", "type");
		try {
			if (type != null) {
				unitNodeAttr.type = Integer.parseInt(type);
			}
		} catch (NumberFormatException e) {
		}
		unitNodeAttr.index = xpp.getAttributeValue("", "index");
		unitNodeAttr.channelnum = xpp.getAttributeValue("", "channelnum");
		unitNodeAttr.subType = xpp.getAttributeValue("", "subType");
		unitNodeAttr.streamType = xpp.getAttributeValue("", "streamType");
		unitNodeAttr.zeroChnEncode = xpp
				.getAttributeValue("", "zeroChnEncode");
	}

	private void readChannelAttr(DeviceTreeChannel channelAttr,
			XmlPullParser xpp) {
		channelAttr.id = xpp.getAttributeValue("", "id");
		channelAttr.name = xpp.getAttributeValue("", "name");
		channelAttr.alarmType = xpp.getAttributeValue("", "alarmType");
		channelAttr.alarmLevel = xpp.getAttributeValue("", "alarmLevel");
		channelAttr.cameraType = xpp.getAttributeValue("", "cameraType");
		channelAttr.channelType = xpp.getAttributeValue("", "channelType");
		// This value comes from the capitalised Status attribute.
		channelAttr.status = xpp.getAttributeValue("", "Status");
		channelAttr.rights = xpp.getAttributeValue("", "rights");
		channelAttr.latitude = xpp.getAttributeValue("", "latitude");
		channelAttr.longitude = xpp.getAttributeValue("", "longitude");
		channelAttr.cameraFunctions = xpp.getAttributeValue("",
				"cameraFunctions");
		channelAttr.channelSN = xpp.getAttributeValue("", "channelSN");
		channelAttr.height = xpp.getAttributeValue("", "height");
	}
}
