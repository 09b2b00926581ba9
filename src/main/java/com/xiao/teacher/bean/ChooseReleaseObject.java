/*
 * One selectable group of recipients: an MType tag, group name, user count text and its
 * ChooseReleaseObjectChild entries, plus the group's list position and selected flag kept for the
 * picker.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseReleaseObject implements Serializable {

    /**
     * MType : talkGroup
     * groupName : 考勤组
     * userCount : 4
     * dataList : 子项列表，见 ChooseReleaseObjectChild
     */
    private int groupPosition; // 记录分组的下标
    /**
     * groupPosition is an int that defaults to 0, so a group whose position was never set looks
     * like the first one; set it when building the list.
     */
    private String MType;
    private String groupName;
    private String userCount;
    private List<ChooseReleaseObjectChild> dataList;
    /**
     * groupSelected is independent of each child's childSelected; the class never updates either
     * from the other, so callers sync them.
     */
    private boolean groupSelected;


    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public String getMType() {
        return MType;
    }

    public void setMType(String MType) {
        this.MType = MType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public List<ChooseReleaseObjectChild> getDataList() {
        return dataList;
    }

    public void setDataList(List<ChooseReleaseObjectChild> dataList) {
        this.dataList = dataList;
    }

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }
}
