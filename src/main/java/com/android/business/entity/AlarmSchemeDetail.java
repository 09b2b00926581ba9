package com.android.business.entity;

import java.util.List;

/**
 * An alarm scheme: its time template, alarm levels by time of day and the alarm sources with
 * the videos each one links.
 */
public class AlarmSchemeDetail {
    public int schemeDBId;
    public String schemeName;
    public int enumState;
    public int timeTemplate;
    public String schemeDsc;
    public int iDefaultLevel;
    public boolean bDivideTime;
    public List<SchemeAlarmLevelPeriod> listPeriod;
    public List<AlarmSchemeSource> listSource;
    private String schemeXmlData;

    public void setSchemeXmlData(String schemeXmlData) {
        this.schemeXmlData = schemeXmlData;
    }
}
