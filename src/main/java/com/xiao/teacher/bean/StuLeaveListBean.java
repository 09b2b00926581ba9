/*
 * Carries the same six String fields as StuLeaveBatchApprovalListBean plus a seventh, flag, and
 * has no equals of its own, so two instances compare equal only when they are the same object.
 * Values are stored with no checks, and the no-argument constructor leaves every field null.
 */
package com.xiao.teacher.bean;

public class StuLeaveListBean {
    private String approve;
    private String approveStatus;
    private String cause;
    private String leaveDate;
    private String leaveId;
    private String studentName;
    private String flag;

    public StuLeaveListBean() {
        super();
    }

    /**
     * Seven String parameters in field order, ending with flag; since they share one type, a
     * swapped pair compiles and lands in the wrong field.
     */
    public StuLeaveListBean(String approve, String approveStatus, String cause, String leaveDate,
                            String leaveId, String studentName, String flag) {
        this.approve = approve;
        this.approveStatus = approveStatus;
        this.cause = cause;
        this.leaveDate = leaveDate;
        this.leaveId = leaveId;
        this.studentName = studentName;
        this.flag = flag;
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

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Returns flag unchanged; nothing in this class reads or derives it.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
