package com.android.business.entity;

/**
 * A time span of the day and the alarm level that applies in it; read from the scheme's numeric
 * texts.
 */
public class SchemeAlarmLevelPeriod {
    public int beginHour;
    public int beginMin;
    public int beginSec;
    public int endHour;
    public int endMin;
    public int endSec;
    public int level;

    public SchemeAlarmLevelPeriod(String beginHour, String beginMin, String beginSec, String endHour, String endMin,
                                  String endSec, String level) {
        this.beginHour = Integer.parseInt(beginHour);
        this.beginMin = Integer.parseInt(beginMin);
        this.beginSec = Integer.parseInt(beginSec);
        this.endHour = Integer.parseInt(endHour);
        this.endMin = Integer.parseInt(endMin);
        this.endSec = Integer.parseInt(endSec);
        this.level = Integer.parseInt(level);
    }
}
