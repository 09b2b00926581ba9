/*
 * One row of a student's award list: the award's id, title and text, the student, the teacher who
 * gave it, and when it was given. Getters and setters are plain and do no checks.
 */
package com.xiao.teacher.bean;

/**
 * 学生奖励列表的一条
 */
public class AwardModel {
    /**
     * An int, so an award whose id was never set reads 0 rather than null.
     */
    private int id;
    private String title;
    private String msg;
    private String studentName;
    /**
     * Also an int that defaults to 0, unlike teacherName, which stays null when not set.
     */
    private int teacherId;
    private String teacherName;
    /**
     * Kept as text; nothing here parses or formats the time.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
