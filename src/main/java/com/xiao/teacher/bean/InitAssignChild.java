/*
 * Holds one course that can be chosen under a class when homework is assigned. It carries the
 * course's id and display name, each read and written through a plain getter and setter.
 */
package com.xiao.teacher.bean;

/**
 * 布置作业：班级下可选的一门课程
 */
public class InitAssignChild {
    private String courseId;
    private String courseName;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
