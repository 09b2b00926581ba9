/*
 * Carries one notice of the received or sent list. Only isRead, replayNum and delChecked have
 * setters, so those three can be changed on an existing item, and every other field is read-only
 * through this class.
 */
package com.xiao.teacher.bean;

/**
 * 通知公告列表项（收到的通知、发送的通知）
 */
public class NoticeAnnouncement {

    private String noticeId;
    private String noticeStudentId;
    private String noticeTitle;
    private String noticeMsg;
    private String noticeTime;
    private String noticeRang;// 0学校 1班级 2群组
    private String type;// 1假期通知
    private String isRead;// 0未读 1已读
    /**
     * Kept as a string, so any arithmetic on the count has to parse it first.
     */
    private String replayNum;// 新回复数
    private String regularlyFlag;// 1定时发送
    /**
     * Local selection state rather than notice data; as a primitive boolean it starts false on
     * every new item.
     */
    private boolean delChecked;// 编辑状态下是否选中

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeStudentId() {
        return noticeStudentId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getNoticeRang() {
        return noticeRang;
    }

    public String getType() {
        return type;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getReplayNum() {
        return replayNum;
    }

    public void setReplayNum(String replayNum) {
        this.replayNum = replayNum;
    }

    public String getRegularlyFlag() {
        return regularlyFlag;
    }

    public boolean isDelChecked() {
        return delChecked;
    }

    public void setDelChecked(boolean delChecked) {
        this.delChecked = delChecked;
    }
}
