package com.xiao.teacher.bean;

/**
 * A page of photos the pager has asked for, and the position that asked for it.
 */
public class IndexPosition {
    private int pageIndex;
    private int position;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
