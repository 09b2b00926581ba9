package com.xiao.teacher.bean;

/**
 * 意见反馈 (tFeedReplyList): the teacher's feedback (empty msgType) or an administrator's reply
 * (msgType "1").
 */
public class SettingSuggessFeedBackBean {

    private String msgType;
    private String msg;
    private String createDate;

    public String getMsgType() {
        return msgType;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateDate() {
        return createDate;
    }
}
