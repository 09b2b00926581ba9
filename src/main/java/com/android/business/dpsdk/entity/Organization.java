/*
 * Root of the organization tree: its top-level departments.
 */
package com.android.business.dpsdk.entity;

import java.util.List;

public class Organization {
	public List<OrgTreeDepartment> departmentList;
}
