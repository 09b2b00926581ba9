package com.xiao.teacher.bean;

/**
 * One attendance record of a day: its type and how many of the class were abnormal.
 */
public class ClassAttendanceChild {
    private String checkId;
    private String checkTypeName;
    private String abnormalNo;
    private String allStudentNo;

    public String getCheckId() {
        return checkId;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public String getAbnormalNo() {
        return abnormalNo;
    }

    public String getAllStudentNo() {
        return allStudentNo;
    }
}
