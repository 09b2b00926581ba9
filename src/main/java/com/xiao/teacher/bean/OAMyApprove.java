/*
 * Holds one approval entry as seven Strings. It shares approve, approveStatus, cause, leaveDate
 * and teacherName with OAMyApply, but is keyed by approveId instead of leaveId and adds
 * approveMark. Only the implicit no-argument constructor exists, so values arrive through setters
 * and start as null.
 */
package com.xiao.teacher.bean;

public class OAMyApprove {

    private String approve;
    /**
     * approveId is this entry's only identifier and is a different field from the leaveId that
     * OAMyApply carries.
     */
    private String approveId;
    private String approveMark;
    private String approveStatus;
    private String cause;
    private String leaveDate;
    private String teacherName;

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getApproveMark() {
        return approveMark;
    }

    public void setApproveMark(String approveMark) {
        this.approveMark = approveMark;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
