/*
 * Holds one reply entry as eight Strings: ids, a name and picture link, the reply date and text, a
 * reply count and a read status. It has a no-argument constructor, an all-fields constructor and
 * plain accessors. It is the element type of the reply list in NoticeDetailReceived.
 */
package com.xiao.teacher.bean;

public class NoticeDetailSendReplyBean {
    private String replayId;
    private String userType;
    private String imgurl;
    private String name;
    private String replayDate;
    private String content;
    /**
     * A count kept as a String, not an int, so any arithmetic or comparison needs parsing first
     * and must handle null or non-numeric text.
     */
    private String replayCounts;
    private String readStatus;

    public NoticeDetailSendReplyBean() {
    }

    /**
     * Copies the eight arguments into the matching fields in declaration order. Nothing is trimmed
     * or validated.
     */
    public NoticeDetailSendReplyBean(String replayId, String userType, String imgurl, String name, String replayDate, String content, String replayCounts, String readStatus) {
        this.replayId = replayId;
        this.userType = userType;
        this.imgurl = imgurl;
        this.name = name;
        this.replayDate = replayDate;
        this.content = content;
        this.replayCounts = replayCounts;
        this.readStatus = readStatus;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReplayDate() {
        return replayDate;
    }

    public void setReplayDate(String replayDate) {
        this.replayDate = replayDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplayCounts() {
        return replayCounts;
    }

    public void setReplayCounts(String replayCounts) {
        this.replayCounts = replayCounts;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

}
