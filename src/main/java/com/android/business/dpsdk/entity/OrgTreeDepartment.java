/*
 * Department node of the organization tree: sub-departments nest recursively, and the node also
 * lists device and channel holders by id.
 */
package com.android.business.dpsdk.entity;

import java.util.List;

public class OrgTreeDepartment {
	public String coding;
	public String name;
	public List<OrgTreeDepartment> departmentList;
	public List<OrgTreeDevice> deviceList;
	public List<OrgTreeChannel> channelList;
}
