/*
 * Holds one exam course of a class: its id, its name, and courseSel, which records whether it is
 * picked.
 */
package com.xiao.teacher.bean;

/**
 * 成绩录入：班级下的考试课程，courseSel 记录弹窗里是否被选中
 */
public class GradeCourseBean {
    private String courseId;
    private String courseName;
    /**
     * Starts false. Setting it on one course does not clear it on the others.
     */
    private boolean courseSel;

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

    public boolean isCourseSel() {
        return courseSel;
    }

    public void setCourseSel(boolean courseSel) {
        this.courseSel = courseSel;
    }
}
