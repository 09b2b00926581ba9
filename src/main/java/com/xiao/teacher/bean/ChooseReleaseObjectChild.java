/*
 * One selectable member inside a recipient group, carrying its MType tag, id, name, member count
 * text and chat id, plus local picker state: list position, selected flag and a selection counter.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

public class ChooseReleaseObjectChild implements Serializable {
    /**
     * MType : attendance
     * memberId : 成员Id
     * memberCount : 2  ebus  班级人数  Contact  群组人数
     * memberName : 成员名称
     * talkId : groupId1
     * childPosition:子项下标
     */
    private int childPosition;
    /**
     * MType is a plain String tag with no checking; comparing it against the expected values is up
     * to the caller.
     */
    private String MType;
    private String memberId;
    private String memberCount;
    private String memberName;
    private String talkId;
    private boolean childSelected;
    /**
     * Starts at 0 and changes only through setCheckNumber; nothing here increments or decrements
     * it when childSelected flips, so the caller keeps the two in step.
     */
    private int checkNumber = 0; // 记录选中的数目

    /**
     * childPosition defaults to 0 when never set, the same value as the first child's index.
     */
    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public String getMType() {
        return MType;
    }

    public void setMType(String MType) {
        this.MType = MType;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public boolean isChildSelected() {
        return childSelected;
    }

    public void setChildSelected(boolean childSelected) {
        this.childSelected = childSelected;
    }

    public int getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(int checkNumber) {
        this.checkNumber = checkNumber;
    }
}
