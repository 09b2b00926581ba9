package com.xiao.teacher.bean;

/**
 * A teacher leave type (leaveTypesV460.do, "chkStatus"), checked when chosen as a list filter.
 */
public class TchLeaveTypeBean extends LeaveTypeModel {

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
