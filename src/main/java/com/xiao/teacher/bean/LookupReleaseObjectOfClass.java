/*
 * One student of a class among a notice's targets, with that student's read or confirm flag as a
 * string.
 */
package com.xiao.teacher.bean;

/**
 * 查看通知发布对象：班级内学生及阅读（确认）状态
 */
public class LookupReleaseObjectOfClass {

    private String studentName;
    private String isRead;

    public String getStudentName() {
        return studentName;
    }

    public String getIsRead() {
        return isRead;
    }
}
