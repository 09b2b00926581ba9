/*
 * Holds an int flag and a refresh boolean together; the constructor sets both, and getters and
 * setters read or replace each one on its own.
 */
package com.xiao.teacher.event.model;

public class HomeRefreshUI {
    private int flag;
    private boolean isRefresh;

    public HomeRefreshUI(int flag, boolean isRefresh) {
        this.flag = flag;
        this.isRefresh = isRefresh;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
