/*
 * Holds one salary slip of the list: its id, title, creation date and read flag, all read-only
 * text.
 */
package com.xiao.teacher.bean;

/**
 * 工资条列表的一项 (teacherWagesListV460.do, "list"): isreaded 0 未读 1 已读.
 */
public class TeacherSalary {

    private String wagesId;
    private String title;
    private String createDate;
    private String isreaded;

    public String getWagesId() {
        return wagesId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIsreaded() {
        return isreaded;
    }
}
