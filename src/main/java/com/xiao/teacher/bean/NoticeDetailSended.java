/*
 * Carries a notice's detail together with reader statistics. It has the same message, title, type,
 * time, publisher, link and attachment fields as NoticeDetailReceived. It adds read and sent user
 * counts, a confirm flag, and start and end dates, and has no reply list. All values except the
 * attachment list are Strings, and the accessors store and return them without checks.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class NoticeDetailSended {

    /**
     * confirmFlag, endDate and startDate are not parameters of the full constructor. After either
     * constructor they stay null until their own setters are called.
     */
    private String confirmFlag;
    private String endDate;
    private String startDate;
    private String noticeMsg;
    private String noticeRang;
    private String noticeTime;
    private String noticeTitle;
    private String noticeType;
    private String releaseName;
    private String releasePosition;
    /**
     * Both counts are Strings. Showing a ratio such as 12 of 40 read needs both parsed first, and
     * a sentUserCount of zero checked before dividing.
     */
    private String readedUserCount;
    private String sentUserCount;
    private String noticeUrl;
    private String replayFlag;

    private List<FileListBean> fileList;

    public NoticeDetailSended() {
    }

    /**
     * Assigns twelve of the fifteen fields. Eleven parameters are adjacent Strings, so swapping
     * two of them, such as readedUserCount and sentUserCount, compiles without error and only
     * shows in the data.
     */
    public NoticeDetailSended(String noticeMsg, String noticeRang, String noticeTime, String noticeTitle, String noticeType, String releaseName, String releasePosition, String readedUserCount, String sentUserCount, String noticeUrl, String replayFlag, List<FileListBean> fileList) {
        this.noticeMsg = noticeMsg;
        this.noticeRang = noticeRang;
        this.noticeTime = noticeTime;
        this.noticeTitle = noticeTitle;
        this.noticeType = noticeType;
        this.releaseName = releaseName;
        this.releasePosition = releasePosition;
        this.readedUserCount = readedUserCount;
        this.sentUserCount = sentUserCount;
        this.noticeUrl = noticeUrl;
        this.replayFlag = replayFlag;
        this.fileList = fileList;
    }

    /**
     * Start and end dates are plain Strings, with no format check and no check that one comes
     * before the other.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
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

    public String getReadedUserCount() {
        return readedUserCount;
    }

    public void setReadedUserCount(String readedUserCount) {
        this.readedUserCount = readedUserCount;
    }

    public String getSentUserCount() {
        return sentUserCount;
    }

    public void setSentUserCount(String sentUserCount) {
        this.sentUserCount = sentUserCount;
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
     * Returns the stored list reference, which is null when never set, so callers must check for
     * null before iterating.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

}
