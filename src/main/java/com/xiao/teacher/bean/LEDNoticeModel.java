/*
 * One row of the LED notice list, with the notice's id, title, text, creation date, approval state
 * and read flag. All are strings with getters only.
 */
package com.xiao.teacher.bean;

/**
 * LED通知列表项
 */
public class LEDNoticeModel {

    private String noticeId;
    private String title;
    private String msg;
    private String createDate;
    private String approvalStatus;// 1待审批 2已批准 3未批准 4失效
    private String isRead;// 0未读

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getIsRead() {
        return isRead;
    }
}
