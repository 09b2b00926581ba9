package com.xiao.teacher.bean;

/**
 * 印刷过程的一步: name is "title:name" (e.g. "审批人:王老师"), state as the apply flags (0 待审批 ...
 * 5 印刷失败), with its time, the feedback, and the person's phone and chat id.
 */
public class FilePressApplicationChildListPersonBean {
    private String name;
    private String state;
    private String time;
    private String feedback;
    private String phone;
    private String talkId;

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getPhone() {
        return phone;
    }

    public String getTalkId() {
        return talkId;
    }
}
