/*
 * Identifying texts of an alarm scheme: its ids, template, description and name.
 */
package com.android.business.dpsdk.entity;

public class AlarmMetadata {
	public String schemeID;
	public String templateID;
	public String describe;
	public String schemeName;
}
