/*
 * Holds one teacher leave application as eight String fields, including the approval values and
 * two flags, isSubstitute and isRead. Values go in through the eight-argument constructor or the
 * setters and come back out unchanged; no field is checked or derived from another.
 */
package com.xiao.teacher.bean;

/**
 * 请假申请接口实体类
 */
public class TchLeaveApplicationBean {
    private String leaveId;
    private String teacherName;
    private String cause;
    private String leaveDate;
    private String approve;
    private String approveStatus;
    private String isSubstitute;
    private String isRead;

    public TchLeaveApplicationBean() {
        super();
    }

    /**
     * Argument order is leaveId, teacherName, cause, leaveDate, approve, approveStatus,
     * isSubstitute, isRead, matching the fields; all are Strings, so a swapped pair compiles and
     * lands in the wrong field.
     */
    public TchLeaveApplicationBean(String leaveId, String teacherName, String cause, String leaveDate,
                                   String approve, String approveStatus, String isSubstitute, String isRead) {
        this.leaveId = leaveId;
        this.teacherName = teacherName;
        this.cause = cause;
        this.leaveDate = leaveDate;
        this.approve = approve;
        this.approveStatus = approveStatus;
        this.isSubstitute = isSubstitute;
        this.isRead = isRead;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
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

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    /**
     * isSubstitute, like isRead, is text rather than a boolean, so callers must compare its String
     * value.
     */
    public String getIsSubstitute() {
        return isSubstitute;
    }

    public void setIsSubstitute(String isSubstitute) {
        this.isSubstitute = isSubstitute;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
