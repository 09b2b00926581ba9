package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A parent of a student: name, relation, phone and chat id.
 */
public class Parent implements Serializable {

    private String parentName;
    private String relation;
    private String phone;
    private String talkId;

    public String getParentName() {
        return parentName;
    }

    public String getRelation() {
        return relation;
    }

    public String getPhone() {
        return phone;
    }

    public String getTalkId() {
        return talkId;
    }
}
