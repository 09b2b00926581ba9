package com.xiao.teacher.bean;

/**
 * A student of a class roll call (checkStudentListV460.do, "list") with the state given to them.
 */
public class RollCall {
    private String studentId;
    private String studentName;
    private String sex;
    private String status;
    private String statusValue;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }
}
