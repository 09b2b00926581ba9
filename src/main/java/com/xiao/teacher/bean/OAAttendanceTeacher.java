package com.xiao.teacher.bean;

/**
 * 教师某日考勤 (teacherAttendanceInDayNewV460.do, "list"): 签到与签退成对出现.
 * status 1 正常 2 迟到 3 未签到 4 正常签退 5 早退 6 未签退.
 */
public class OAAttendanceTeacher {

    private String type;
    private String workTime;
    private String checkTime;
    private String status;

    public String getType() {
        return type;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getStatus() {
        return status;
    }
}
