/*
 * Holds one entry per weekday, each of its own bean type, and exposes them through getters and
 * setters named after the days. Field names start with a capital letter, and the Wed field is
 * typed TchCheckRemindTimeMapWebBean. Since the class is Serializable, writing an instance
 * succeeds only if the class of each non-null day entry is itself serializable.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 巡检通知接口实体类
 * 
 */
public class TchCheckRemindTimeMapBean implements Serializable {
    private TchCheckRemindTimeMapFriBean Fri;
    private TchCheckRemindTimeMapMonBean Mon;
    private TchCheckRemindTimeMapSatBean Sat;
    private TchCheckRemindTimeMapSunBean Sun;
    private TchCheckRemindTimeMapThurBean Thur;
    private TchCheckRemindTimeMapTuesBean Tues;
    private TchCheckRemindTimeMapWebBean Wed;

    public TchCheckRemindTimeMapBean() {
        super();
    }

    /**
     * Parameters are lower-case while fields are capitalised, so plain assignments such as Fri =
     * fri reach the fields without this.; renaming either side to match the other would turn each
     * line into the parameter assigned to itself and leave the field unset.
     */
    public TchCheckRemindTimeMapBean(TchCheckRemindTimeMapFriBean fri, TchCheckRemindTimeMapMonBean mon,
                                     TchCheckRemindTimeMapSatBean sat, TchCheckRemindTimeMapSunBean sun,
                                     TchCheckRemindTimeMapThurBean thur, TchCheckRemindTimeMapTuesBean tues,
                                     TchCheckRemindTimeMapWebBean wed) {
        Fri = fri;
        Mon = mon;
        Sat = sat;
        Sun = sun;
        Thur = thur;
        Tues = tues;
        Wed = wed;
    }

    public TchCheckRemindTimeMapFriBean getFri() {
        return Fri;
    }

    public void setFri(TchCheckRemindTimeMapFriBean fri) {
        Fri = fri;
    }

    public TchCheckRemindTimeMapMonBean getMon() {
        return Mon;
    }

    public void setMon(TchCheckRemindTimeMapMonBean mon) {
        Mon = mon;
    }

    public TchCheckRemindTimeMapSatBean getSat() {
        return Sat;
    }

    public void setSat(TchCheckRemindTimeMapSatBean sat) {
        Sat = sat;
    }

    public TchCheckRemindTimeMapSunBean getSun() {
        return Sun;
    }

    public void setSun(TchCheckRemindTimeMapSunBean sun) {
        Sun = sun;
    }

    public TchCheckRemindTimeMapThurBean getThur() {
        return Thur;
    }

    public void setThur(TchCheckRemindTimeMapThurBean thur) {
        Thur = thur;
    }

    public TchCheckRemindTimeMapTuesBean getTues() {
        return Tues;
    }

    public void setTues(TchCheckRemindTimeMapTuesBean tues) {
        Tues = tues;
    }

    public TchCheckRemindTimeMapWebBean getWed() {
        return Wed;
    }

    public void setWed(TchCheckRemindTimeMapWebBean wed) {
        Wed = wed;
    }
}
