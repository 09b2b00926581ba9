package com.xiao.teacher.bean;

/**
 * One attendance state a student can be given in a roll call (checkStatusesV460.do, "chkStatus").
 */
public class AttendanceState {
    private String status;
    private String statusValue;

    public String getStatus() {
        return status;
    }

    public String getStatusValue() {
        return statusValue;
    }
}
