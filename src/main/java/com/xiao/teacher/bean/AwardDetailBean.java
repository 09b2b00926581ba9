/*
 * Detail of one award: the student and class it went to, its title and text, and the pictures that
 * belong to it.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 奖励详情
 */
public class AwardDetailBean {
    private String studentName;
    private String className;
    private String title;
    private String msg;
    /**
     * The pictures, one url per entry; this is null until set, and setList keeps the caller's list
     * itself rather than a copy.
     */
    private List<AwardDetailChildBean> list;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public List<AwardDetailChildBean> getList() {
        return list;
    }

    public void setList(List<AwardDetailChildBean> list) {
        this.list = list;
    }
}
