package com.xiao.teacher.bean;

/**
 * 校园快报 (schoolNewsList): one news item. type "0" is education news, "1" safety news; status
 * "1" is unread.
 */
public class SchoolNewsModel {

    private int newsSchoolId;
    private String title;
    private String msg;
    private String type;
    private String status;

    public int getNewsSchoolId() {
        return newsSchoolId;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
