package com.xiao.teacher.bean;

/**
 * A student leave type (getLeaveTypesV460.do, "list"), checked when chosen as a filter.
 */
public class StuLeaveTypeBean {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
