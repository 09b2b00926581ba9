/*
 * One group of a notice's release targets: the group name, its user count as a string, and its
 * members in dataList.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 查看通知发布对象：分组
 */
public class LookupReleaseObject {

    private String groupName;
    private String userCount;
    private List<LookupReleaseObjectChild> dataList;

    public String getGroupName() {
        return groupName;
    }

    public String getUserCount() {
        return userCount;
    }

    public List<LookupReleaseObjectChild> getDataList() {
        return dataList;
    }
}
