/*
 * Carries one organization record as four strings, each filled through its own setter; only id has
 * a getter, so it is the one value callers can read back.
 */
package com.android.business.entity;

public class UserOrgInfo {
    private String id;
    private String uuid;
    private String name;
    private String parentOrgId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }
}
