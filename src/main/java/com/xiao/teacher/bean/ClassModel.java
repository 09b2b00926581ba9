package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A class (or a list entry of the same shape: a course, an attendance type, a department) as the server lists it: id and name; q_type is the evaluation kind of the class (1 single task, 2 several tasks).
 */
public class ClassModel implements Serializable {

    private String q_type;
    private String id;
    private String name;
    private String isSel;

    public ClassModel() {
    }

    public ClassModel(String q_type, String id, String name, String isSel) {
        this.q_type = q_type;
        this.id = id;
        this.name = name;
        this.isSel = isSel;
    }

    public String getQ_type() {
        return q_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
