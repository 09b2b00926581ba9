/*
 * Holds one leave application entry as six Strings: an identifier, the teacher name, the leave
 * date, the cause and two approval values. Only the implicit no-argument constructor exists, so
 * each field is filled through its setter and reads as null until then.
 */
package com.xiao.teacher.bean;

public class OAMyApply {

    private String approve;
    /**
     * approve and approveStatus are separate Strings; nothing here ties one to the other or keeps
     * them consistent.
     */
    private String approveStatus;
    private String cause;
    private String leaveDate;
    private String leaveId;
    private String teacherName;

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
}
