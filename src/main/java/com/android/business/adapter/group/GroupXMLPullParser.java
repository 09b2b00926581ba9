/*
 * Turns an organization XML stream into an Organization holding a tree of departments, each with
 * its own channel, device and sub-department lists. parser scans the document and, at each
 * top-level Department start tag, calls readDepartment with a null parent so the department is
 * attached to the organization. readDepartment recurses for nested Department tags and returns at
 * its own end tag, leaving the shared parser where the caller continues. An Organization start tag
 * must come before any Department, since top-level departments are added to the organization
 * field.
 */
package com.android.business.adapter.group;

import android.support.annotation.NonNull;

import com.android.business.dpsdk.entity.OrgTreeChannel;
import com.android.business.dpsdk.entity.OrgTreeDepartment;
import com.android.business.dpsdk.entity.OrgTreeDevice;
import com.android.business.dpsdk.entity.Organization;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GroupXMLPullParser {
	private final String TAG_ORG = "Organization";
	private final String TAG_DEP = "Department";
	private final String TAG_DEV = "Device";
	private final String TAG_CHANNEL = "Channel";
	private Organization organization;

	public GroupXMLPullParser() {
	}

	public Organization parser(InputStream is) throws XmlPullParserException, IOException {
		XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
		XmlPullParser xpp = fac.newPullParser();
		xpp.setInput(is, "utf-8");
		int type = xpp.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = xpp.getName();
				if (name.equals(TAG_ORG)) {
					organization = new Organization();
				} else if (name.equals(TAG_DEP)) { // 读部门的话要递归调用方法，本节点，父节点，数据流
					readDepartment(null, xpp);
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
	 * Attaches dep to its parent before reading children, so lists follow document order; each
	 * recursive call consumes its own subtree, so the first Department end tag seen here is this
	 * department's own.
	 */
	void readDepartment(OrgTreeDepartment parentDep, XmlPullParser xpp) throws XmlPullParserException, IOException {
		int type;
		OrgTreeDepartment dep = new OrgTreeDepartment();
		readDepartmentAtr(dep, xpp);
		if (parentDep == null) {
			if (organization.departmentList == null) {
				organization.departmentList = new ArrayList<>();
			}
			organization.departmentList.add(dep);
		} else {
			if (parentDep.departmentList == null) {
				parentDep.departmentList = new ArrayList<>();
			}
			parentDep.departmentList.add(dep);
		}
		type = xpp.next();
		while (true) {
			String name;
			switch (type) {
			case XmlPullParser.START_TAG:
				name = xpp.getName();
				if (name.equals(TAG_DEP)) {
					readDepartment(dep, xpp);
				} else if (name.equals(TAG_CHANNEL)) {
					OrgTreeChannel channel = new OrgTreeChannel();
					readChannelAttr(channel, xpp);
					if (dep != null) {
						if (dep.channelList == null) {
							dep.channelList = new ArrayList<>();
						}
						dep.channelList.add(channel);
					}
				} else if (name.equals(TAG_DEV)) {
					OrgTreeDevice device = new OrgTreeDevice();
					readDeviceAtr(device, xpp);
					if (dep != null) {
						if (dep.deviceList == null) {
							dep.deviceList = new ArrayList<>();
						}
						dep.deviceList.add(device);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				name = xpp.getName();
				if (name.equals(TAG_DEP)) {
					return;
				}
				break;
			}
			type = xpp.next();
		}

	}

	void readDepartmentAtr(@NonNull OrgTreeDepartment department, XmlPullParser xmlPullParser) {
		department.coding = xmlPullParser.getAttributeValue("", "coding");
		department.name = xmlPullParser.getAttributeValue("", "name");
	}

	void readDeviceAtr(@NonNull OrgTreeDevice device, XmlPullParser xmlPullParser) {
		device.id = (xmlPullParser.getAttributeValue("", "id"));
	}

	void readChannelAttr(@NonNull OrgTreeChannel channel, XmlPullParser xmlPullParser) {
		channel.id = xmlPullParser.getAttributeValue("", "id");
	}
}
