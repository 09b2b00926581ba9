/*
 * A platform user's id, uuid, login name, display name, serial number, group id and online flag,
 * each filled through a setter. Only id has a getter, so the other values are written but never
 * read back in this class.
 */
package com.android.business.entity;

public class PlatformUserInfo {
    private String id;
    private String uuid;
    private String loginName;
    private String userName;
    private String sn;
    private String groupId;
    private boolean onLine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }
}
