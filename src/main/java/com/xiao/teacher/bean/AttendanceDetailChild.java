package com.xiao.teacher.bean;

/**
 * One student of a roll call: status "1" is present, checkStatus is its label.
 */
public class AttendanceDetailChild {
    private String studentName;
    private String sex;
    private String status;
    private String checkStatus;

    public String getStudentName() {
        return studentName;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getCheckStatus() {
        return checkStatus;
    }
}
