/*
 * Holds one chosen recipient for the result: the child's MType tag, its member id and its group
 * chat id, stored as given with plain accessors.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

public class ChooseReleaseObjectResult implements Serializable {
    /**
     * 存放子项的MType信息
     * 用于区分ebus Contact 等结构不同的内容
     */
    private String MType;
    /**
     * 通知联系人Id信息
     */
    private String memeberId;
    /**
     * 群聊Id
     */
    private String talkId;

    public String getMType() {
        return MType;
    }

    public void setMType(String MType) {
        this.MType = MType;
    }

    /**
     * Accessors keep the field's memeberId spelling, getMemeberId and setMemeberId.
     */
    public String getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(String memeberId) {
        this.memeberId = memeberId;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }
}
