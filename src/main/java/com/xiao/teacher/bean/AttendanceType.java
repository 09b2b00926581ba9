/*
 * One attendance-type dictionary entry: dicMsgId is the key, as in the sample attendanceTypeA, and
 * dicMsgName its display text, both plain Strings.
 */
package com.xiao.teacher.bean;

/**
 * 考勤类型
 */

public class AttendanceType {

    /**
     * dicMsgId : attendanceTypeA
     * dicMsgName : 出勤率
     */

    private String dicMsgId;
    private String dicMsgName;

    public String getDicMsgId() {
        return dicMsgId;
    }

    public void setDicMsgId(String dicMsgId) {
        this.dicMsgId = dicMsgId;
    }

    public String getDicMsgName() {
        return dicMsgName;
    }

    public void setDicMsgName(String dicMsgName) {
        this.dicMsgName = dicMsgName;
    }
}
