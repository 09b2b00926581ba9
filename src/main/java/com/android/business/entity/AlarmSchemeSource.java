/*
 * Alarm source of a scheme: device, channel, input, alarm type and name, plus the videos it links.
 */
package com.android.business.entity;

import java.util.List;

public class AlarmSchemeSource {
    public String codeAlarmDevice;
    public int iChl;
    public int iInput;
    public int iAlarmType;
    public String strAlarmTypeName;
    public List<AlarmSchemeLinkVideo> listLinkVideo;
}
