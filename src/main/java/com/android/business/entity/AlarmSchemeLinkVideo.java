/*
 * Video linked to an alarm source: channel id, channel name, preset point and stay time.
 */
package com.android.business.entity;

public class AlarmSchemeLinkVideo {
    public String codeChannelId;
    public String strChannelName;
    public int iPrePoint;
    public int iStayTime;
}
