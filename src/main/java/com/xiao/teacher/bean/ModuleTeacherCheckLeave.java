/*
 * One approved leave on a teacher's attendance day, with its id, type, start time and end time,
 * all strings with getters only.
 */
package com.xiao.teacher.bean;

/**
 * 教师考勤某日已批准的请假 (teacherAttendanceAppInDayV460.do, "leaveInfos").
 */
public class ModuleTeacherCheckLeave {

    private String leaveId;
    private String leaveType;
    private String startTime;
    private String endTime;

    public String getLeaveId() {
        return leaveId;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
