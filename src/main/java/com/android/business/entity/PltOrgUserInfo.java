/*
 * Tree node that pairs one organization with its child organizations and its users. Each child is
 * itself a PltOrgUserInfo, so the tree can nest to any depth, and a null list means nothing has
 * been set yet.
 */
package com.android.business.entity;

import java.util.List;

/**
 * One organisation of the platform with its sub-organisations and users.
 */
public class PltOrgUserInfo {
    private UserOrgInfo orgInfo;
    private List<PltOrgUserInfo> childOrgList;
    private List<PlatformUserInfo> userInfoList;

    public UserOrgInfo getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(UserOrgInfo orgInfo) {
        this.orgInfo = orgInfo;
    }

    public List<PltOrgUserInfo> getChildOrgList() {
        return childOrgList;
    }

    /**
     * Keeps the given list itself rather than a copy, and getChildOrgList hands back that same
     * object. Changes made through either reference are therefore shared.
     */
    public void setChildOrgList(List<PltOrgUserInfo> childOrgList) {
        this.childOrgList = childOrgList;
    }

    public List<PlatformUserInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<PlatformUserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
