/*
 * Holds one day of homework: a date string, a weekday string and the ClassHomeWorkChild course
 * entries for that day.
 */
package com.xiao.teacher.bean;

import java.util.List;

//首页班级作业模块 只负责周一到周五的集合类
public class ClassHomeWork {
    private String jobDate;

    private String weekDay;

    /**
     * Null until set; entries keep whatever order the setter's list has.
     */
    private List<ClassHomeWorkChild> courseList;

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public List<ClassHomeWorkChild> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ClassHomeWorkChild> courseList) {
        this.courseList = courseList;
    }
}
