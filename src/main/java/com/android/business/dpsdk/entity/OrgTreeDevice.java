/*
 * Device leaf of the organization tree, known only by its id.
 */
package com.android.business.dpsdk.entity;

public class OrgTreeDevice {
	public String id;
}
