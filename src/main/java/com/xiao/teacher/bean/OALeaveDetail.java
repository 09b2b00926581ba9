/*
 * Holds one leave request with its approval history for the detail screen. Every field has only a
 * getter, and all values, the day and hour durations included, are strings as given, so any
 * calculation must parse them first.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 我的请假/审批详情 (myLeaveApplyDetailV460.do): approve 1 或 2 时可销假.
 */
public class OALeaveDetail {

    private String teacherName;
    private String leaveType;
    private String startTime;
    private String endTime;
    private String durationDays;
    private String durationHours;
    private String cause;
    private String url;
    private String approvers;
    /**
     * A string code, so compare it with equals, since == on strings tests identity.
     */
    private String approve;
    /**
     * Null until it is filled, because the class creates no empty list, so check it before
     * iterating.
     */
    private List<OAApproveOpinion> approveList;

    public String getTeacherName() {
        return teacherName;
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

    public String getDurationDays() {
        return durationDays;
    }

    public String getDurationHours() {
        return durationHours;
    }

    public String getCause() {
        return cause;
    }

    public String getUrl() {
        return url;
    }

    public String getApprovers() {
        return approvers;
    }

    public String getApprove() {
        return approve;
    }

    public List<OAApproveOpinion> getApproveList() {
        return approveList;
    }
}
