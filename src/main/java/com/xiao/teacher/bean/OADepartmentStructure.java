package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A department of the school in the duty record.
 */
public class OADepartmentStructure implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
