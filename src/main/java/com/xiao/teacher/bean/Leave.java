/*
 * Holds one row of the older leave list: its id, student, date, cause and status text. The approve
 * code is kept as an int, not a string.
 */
package com.xiao.teacher.bean;

/**
 * A leave of the older leave list (tchLeaveListV460.do); approve 0 none, 1 waiting, 2 approved,
 * 3 refused, 4 cancelled.
 */
public class Leave {
    private String leaveId;
    private String studentName;
    private String leaveDate;
    private String cause;
    private String approveStatus;
    /**
     * This is a primitive int, so a value that is never set reads as 0, which is the same as the
     * "none" code.
     */
    private int approve;
    private String flag;

    public String getLeaveId() {
        return leaveId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public String getCause() {
        return cause;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public int getApprove() {
        return approve;
    }

    public String getFlag() {
        return flag;
    }
}
