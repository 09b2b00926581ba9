package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A department of the school in the teacher picker.
 */
public class DepartmentStructureModel implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
