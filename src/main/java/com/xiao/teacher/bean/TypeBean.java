package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A patrol type: its id and its name.
 */
public class TypeBean implements Serializable {

    private String typeId;
    private String type;

    public String getTypeId() {
        return typeId;
    }

    public String getType() {
        return type;
    }
}
