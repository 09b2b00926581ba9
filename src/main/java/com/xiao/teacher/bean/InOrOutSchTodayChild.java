package com.xiao.teacher.bean;

/**
 * A student in today's list of entering, leaving or not checked.
 */
public class InOrOutSchTodayChild {
    private String studentName;
    private String checkTime;

    public String getStudentName() {
        return studentName;
    }

    public String getCheckTime() {
        return checkTime;
    }
}
