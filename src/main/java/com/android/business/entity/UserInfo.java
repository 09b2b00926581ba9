/*
 * The user returned by UserDataAdapterInterface.login: an id and a name, plus DataInfo's extra
 * named values.
 */
package com.android.business.entity;

public class UserInfo extends DataInfo {
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
