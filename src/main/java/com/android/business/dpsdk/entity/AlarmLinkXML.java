package com.android.business.dpsdk.entity;

/**
 * alarmConfigXML is the Todo element's text: an embedded config document, read into alarmConfig.
 */
public class AlarmLinkXML {
	public String schemeID;
	public String ruleID;
	public String alarmConfigXML;
	public SchemeAlarmConfigXML alarmConfig;
}
