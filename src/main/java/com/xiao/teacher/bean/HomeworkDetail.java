/*
 * Holds one homework assignment: its class, course and teacher ids and names, content, image URL,
 * times, six per-rank counters and the list of per-student rows. Every member except the constant
 * noShowTotal is a plain field behind a getter and setter. No method computes totals or checks
 * that the counters agree with the student list, so callers have to build any sums themselves from
 * the six getters.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class HomeworkDetail {
    /**
     * Text that isShowTotal can be compared against; this class never performs that comparison
     * itself.
     */
    public static final String  noShowTotal = "no";
    private int classId;
    private String className;
    private String completeDate;
    private int courseId;
    private String courseName;
    /**
     * Kept as a String so it can be matched with equals against noShowTotal; a null value matches
     * neither that constant nor any other string.
     */
    private String isShowTotal;
    private String jobContent;
    private int jobCourseId;
    private String jobImgUrl;
    private String jobTime;
    /**
     * Six separate int counters, rank Zero through Five, each 0 until set. Adding a rank level
     * means a new field plus its getter and setter, because nothing iterates over these counters.
     */
    private int taskRankFive;
    private int taskRankFour;
    private int taskRankOne;
    private int taskRankThree;
    private int taskRankTwo;
    private int taskRankZero;
    /**
     * Per-student rows, null if never set. The getter returns this very list, so changes made
     * through it alter this object.
     */
    private List<HomeWorkDetailStudent> jobStudentList;
    private int teacherId;
    private String teacherName;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIsShowTotal() {
        return isShowTotal;
    }

    public void setIsShowTotal(String isShowTotal) {
        this.isShowTotal = isShowTotal;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public int getJobCourseId() {
        return jobCourseId;
    }

    public void setJobCourseId(int jobCourseId) {
        this.jobCourseId = jobCourseId;
    }

    public String getJobImgUrl() {
        return jobImgUrl;
    }

    public void setJobImgUrl(String jobImgUrl) {
        this.jobImgUrl = jobImgUrl;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public int getTaskRankFive() {
        return taskRankFive;
    }

    public void setTaskRankFive(int taskRankFive) {
        this.taskRankFive = taskRankFive;
    }

    public int getTaskRankFour() {
        return taskRankFour;
    }

    public void setTaskRankFour(int taskRankFour) {
        this.taskRankFour = taskRankFour;
    }

    public int getTaskRankOne() {
        return taskRankOne;
    }

    public void setTaskRankOne(int taskRankOne) {
        this.taskRankOne = taskRankOne;
    }

    public int getTaskRankThree() {
        return taskRankThree;
    }

    public void setTaskRankThree(int taskRankThree) {
        this.taskRankThree = taskRankThree;
    }

    public int getTaskRankTwo() {
        return taskRankTwo;
    }

    public void setTaskRankTwo(int taskRankTwo) {
        this.taskRankTwo = taskRankTwo;
    }

    public int getTaskRankZero() {
        return taskRankZero;
    }

    public void setTaskRankZero(int taskRankZero) {
        this.taskRankZero = taskRankZero;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<HomeWorkDetailStudent> getJobStudentList() {
        return jobStudentList;
    }

    public void setJobStudentList(List<HomeWorkDetailStudent> jobStudentList) {
        this.jobStudentList = jobStudentList;
    }
}
