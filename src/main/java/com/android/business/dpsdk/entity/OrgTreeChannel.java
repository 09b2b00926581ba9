/*
 * Channel leaf of the organization tree, known only by its id.
 */
package com.android.business.dpsdk.entity;

public class OrgTreeChannel {
	public String id;
}
