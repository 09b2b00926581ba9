/*
 * One class under a grade when choosing the readers of a class news post. Its id and name are only
 * read here; only the tick can change.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 发布班级动态的班级: one class of a grade and whether it is ticked.
 */
public class ChooseReleaseNewsObjectChild implements Serializable {

    private String classId;
    private String className;
    /**
     * A primitive, so a newly read class starts unticked.
     */
    private boolean childSelected;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public boolean isChildSelected() {
        return childSelected;
    }

    public void setChildSelected(boolean childSelected) {
        this.childSelected = childSelected;
    }
}
