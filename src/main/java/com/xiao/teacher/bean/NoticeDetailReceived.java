/*
 * Carries the detail of one notice: text fields for the message, title, type, time, publisher and
 * link, plus a list of attachments and a list of replies. Every field is a String or a List, and
 * no method checks or converts a value. Getters return exactly what the constructor or setter
 * stored, null included. Each reply entry is a NoticeDetailSendReplyBean.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class NoticeDetailReceived {

    private String noticeMsg;
    private String noticeRang;
    private String noticeTime;
    private String noticeTitle;
    private String noticeType;
    private String releaseName;
    private String releasePosition;
    private String noticeUrl;
    private String replayFlag;

    /**
     * Attachment entries. There is no field initializer, so this stays null until a constructor
     * argument or setter supplies a list.
     */
    private List<FileListBean> fileList;

    /**
     * Reply entries. Like fileList, this is null after the no-argument constructor.
     */
    private List<NoticeDetailSendReplyBean> replayList;

    /**
     * Leaves every field null, so code calling getFileList or getReplayList must allow for null
     * before iterating.
     */
    public NoticeDetailReceived() {
    }

    /**
     * Stores each argument in the field of the same name. The two lists are kept by reference, not
     * copied, so later changes to the caller's list show through this object.
     */
    public NoticeDetailReceived(String noticeMsg, String noticeRang, String noticeTime, String noticeTitle, String noticeType, String releaseName, String releasePosition, String noticeUrl, String replayFlag, List<FileListBean> fileList, List<NoticeDetailSendReplyBean> replayList) {
        this.noticeMsg = noticeMsg;
        this.noticeRang = noticeRang;
        this.noticeTime = noticeTime;
        this.noticeTitle = noticeTitle;
        this.noticeType = noticeType;
        this.releaseName = releaseName;
        this.releasePosition = releasePosition;
        this.noticeUrl = noticeUrl;
        this.replayFlag = replayFlag;
        this.fileList = fileList;
        this.replayList = replayList;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public String getNoticeRang() {
        return noticeRang;
    }

    public void setNoticeRang(String noticeRang) {
        this.noticeRang = noticeRang;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getReleasePosition() {
        return releasePosition;
    }

    public void setReleasePosition(String releasePosition) {
        this.releasePosition = releasePosition;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getReplayFlag() {
        return replayFlag;
    }

    public void setReplayFlag(String replayFlag) {
        this.replayFlag = replayFlag;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * state.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public List<NoticeDetailSendReplyBean> getReplayList() {
        return replayList;
    }

    public void setReplayList(List<NoticeDetailSendReplyBean> replayList) {
        this.replayList = replayList;
    }

}
