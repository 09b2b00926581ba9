package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A name shown in a simple list.
 */
public class KeyValue implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
