/*
 * Carries one student leave row as six Strings: approval fields, cause, date, id and student name.
 * Unlike the other beans here, it compares by value: equals checks the type and then each field in
 * turn through fieldEquals, stopping at the first mismatch because && short-circuits. Setters
 * change what equals sees, so two rows equal now can stop being equal after a setter call.
 */
package com.xiao.teacher.bean;

public class StuLeaveBatchApprovalListBean {
    private String approve;
    private String approveStatus;
    private String cause;
    private String leaveDate;
    private String leaveId;
    private String studentName;

    public StuLeaveBatchApprovalListBean() {
        super();
    }

    /**
     * Argument order is approve, approveStatus, cause, leaveDate, leaveId, studentName, the same
     * order as the fields; all are Strings, so swapped arguments compile and land in the wrong
     * fields.
     */
    public StuLeaveBatchApprovalListBean(String approve, String approveStatus, String cause, String leaveDate,
                                         String leaveId, String studentName) {
        this.approve = approve;
        this.approveStatus = approveStatus;
        this.cause = cause;
        this.leaveDate = leaveDate;
        this.leaveId = leaveId;
        this.studentName = studentName;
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
     * Equal only when obj is the same type and all six fields match by String.equals. A null obj
     * fails the instanceof test and gives false. A null field matches only a null field.
     */
    @Override
    public boolean equals(Object obj) {
        return ((obj instanceof StuLeaveBatchApprovalListBean) &&
                (fieldEquals(approve, ((StuLeaveBatchApprovalListBean) obj).getApprove())) &&
                (fieldEquals(approveStatus, ((StuLeaveBatchApprovalListBean) obj).getApproveStatus())) &&
                (fieldEquals(cause, ((StuLeaveBatchApprovalListBean) obj).getCause())) &&
                (fieldEquals(leaveDate, ((StuLeaveBatchApprovalListBean) obj).getLeaveDate())) &&
                (fieldEquals(leaveId, ((StuLeaveBatchApprovalListBean) obj).getLeaveId())) &&
                (fieldEquals(studentName, ((StuLeaveBatchApprovalListBean) obj).getStudentName())));
    }

    /**
     * Null-aware String comparison: two nulls match, null against a value does not, and otherwise
     * String.equals decides; for example (null, null) gives true, (null, "1") gives false and
     * ("1", "1") gives true. Being static, it reads no instance state.
     */
    private static boolean fieldEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
