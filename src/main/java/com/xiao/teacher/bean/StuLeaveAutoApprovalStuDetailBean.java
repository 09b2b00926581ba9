/*
 * Carries one student's leave as read from a reply: name, leave type, start and end time, cause
 * and approval time. All are kept as text, with getters only and no setters.
 */
package com.xiao.teacher.bean;

/**
 * A student's leave under an automatic approval (tchAutoApproveStuDetailV460.do).
 */
public class StuLeaveAutoApprovalStuDetailBean {
    private String name;
    private String leaveType;
    private String startTime;
    private String endTime;
    private String cause;
    private String approveTime;

    public String getName() {
        return name;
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

    public String getCause() {
        return cause;
    }

    public String getApproveTime() {
        return approveTime;
    }
}
