/*
 * Holds one list entry for a user: a talk id, a name, a head image URL, and the prohibit time
 * stored both as a raw value and as a message. All five are Strings with direct getters and
 * setters, and nothing here keeps the two time fields consistent.
 */
package com.xiao.teacher.bean;

public class ForbidSpeechListBean {

    private String prohibitTime;
    private String usertalkId;
    private String userName;
    private String prohibitTimeMsg;
    private String headUrl;

    public String getProhibitTime() {
        return prohibitTime;
    }

    public void setProhibitTime(String prohibitTime) {
        this.prohibitTime = prohibitTime;
    }

    public String getUsertalkId() {
        return usertalkId;
    }

    public void setUsertalkId(String usertalkId) {
        this.usertalkId = usertalkId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProhibitTimeMsg() {
        return prohibitTimeMsg;
    }

    public void setProhibitTimeMsg(String prohibitTimeMsg) {
        this.prohibitTimeMsg = prohibitTimeMsg;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
