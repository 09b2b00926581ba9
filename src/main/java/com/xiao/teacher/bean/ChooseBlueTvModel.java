package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * One choice of a pop-up list with blue ticks (e.g. a class: id and name); check marks the chosen one.
 */
public class ChooseBlueTvModel implements Serializable {

    private String id;
    private String name;
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
