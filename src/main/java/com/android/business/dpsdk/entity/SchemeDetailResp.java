/*
 * Answer of AlarmManager.getSchemeFile: result, scheme XML, database id, state, name and template.
 */
package com.android.business.dpsdk.entity;

public class SchemeDetailResp {
	public int result;
	public String mSchemeXML;
	public int mDBID;
	public int mState;
	public String mName;
	public int mTemplateId;
}
