/*
 * One course's homework for a day: the homework course id, the course name and the homework text.
 * All three are strings with plain getters and setters.
 */
package com.xiao.teacher.bean;

/**
 * 班级作业模块：某一天里一门课的作业（ClassHomeWork.courseList 的元素）
 */
public class ClassHomeWorkChild {
    private String jobCourseId;
    private String courseName;
    private String jobContent;

    public String getJobCourseId() {
        return jobCourseId;
    }

    public void setJobCourseId(String jobCourseId) {
        this.jobCourseId = jobCourseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }
}
