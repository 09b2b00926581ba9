/*
 * Holds one automatic approval condition as read-only text: its autoId, type, content and time.
 * There are no setters, so the values come only from the reply.
 */
package com.xiao.teacher.bean;

/**
 * An automatic approval condition of a day (tchAutoApproveConditionListV460.do, "titles").
 */
public class StuLeaveAutoApprovalStuTypeListBean {
    private String autoId;
    private String type;
    private String content;
    private String time;

    public String getAutoId() {
        return autoId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
