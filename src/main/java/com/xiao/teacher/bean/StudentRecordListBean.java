/*
 * Holds one entry of a student's record: its numeric id, title, message, mark, creation date and
 * an edit flag. Each field has a getter and setter.
 */
package com.xiao.teacher.bean;

/**
 * 学生档案：一条违规、评价或奖励记录
 */
public class StudentRecordListBean {
    /**
     * id is the only numeric field. isCanEdit stays text, so any check on it is a string
     * comparison, not a boolean test.
     */
    private int id;
    private String title;
    private String msg;
    private String mark;
    private String createDate;
    private String isCanEdit;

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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsCanEdit() {
        return isCanEdit;
    }

    public void setIsCanEdit(String isCanEdit) {
        this.isCanEdit = isCanEdit;
    }
}
