package com.xiao.teacher.bean;

/**
 * A label and its value, e.g. "手机" and the number.
 */
public class SimpleModel {

    private String name;
    private String value;

    public SimpleModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
