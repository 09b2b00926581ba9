package com.xiao.teacher.bean;

/**
 * A member whose mutual evaluation can be looked at (list of getMutualMemberV460); selColor marks
 * the one shown.
 */
public class QualityMutualMemberBean {

    private String id;
    private String name;
    private boolean selColor;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelColor() {
        return selColor;
    }

    public void setSelColor(boolean selColor) {
        this.selColor = selColor;
    }
}
