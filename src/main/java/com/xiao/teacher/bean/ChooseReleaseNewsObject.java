/*
 * A grade with its classes, used when choosing who sees a class news post. groupSelected ticks the
 * whole grade, and each class has its own childSelected. Nothing in this class keeps the two in
 * step, so code that ticks a grade must tick its classes too.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布班级动态的年级 (tchGradeWithClassList): a grade with its classes and whether the whole grade
 * is ticked.
 */
public class ChooseReleaseNewsObject implements Serializable {

    private String gradeName;
    /**
     * Null until set; setClassList keeps the given list itself.
     */
    private List<ChooseReleaseNewsObjectChild> classList;
    private boolean groupSelected;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<ChooseReleaseNewsObjectChild> getClassList() {
        return classList;
    }

    public void setClassList(List<ChooseReleaseNewsObjectChild> classList) {
        this.classList = classList;
    }

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }
}
