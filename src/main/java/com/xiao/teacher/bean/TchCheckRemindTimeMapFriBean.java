/*
 * Holds Friday's two lists of check times, on and off. It is read-only and Serializable, so it can
 * be put into a Bundle.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤提醒: 星期五的上班 (on) 和下班 (off) 考勤时间, "HH:mm".
 */
public class TchCheckRemindTimeMapFriBean implements Serializable {

    private List<String> on;
    private List<String> off;

    public List<String> getOn() {
        return on;
    }

    public List<String> getOff() {
        return off;
    }
}
