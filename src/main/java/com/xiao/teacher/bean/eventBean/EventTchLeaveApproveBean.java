/*
 * Wraps one string, tchLeaveApproveRefresh, as a mutable event payload that is set through the
 * constructor or the setter.
 */
package com.xiao.teacher.bean.eventBean;

//教师请假审批界面回传值
public class EventTchLeaveApproveBean {

    /**
     * Null after the no-argument constructor; no value is checked when it is stored.
     */
    private String tchLeaveApproveRefresh;

    public EventTchLeaveApproveBean() {

    }

    public EventTchLeaveApproveBean(String tchLeaveApproveRefresh) {
        this.tchLeaveApproveRefresh = tchLeaveApproveRefresh;
    }

    public String getTchLeaveApproveRefresh() {
        return tchLeaveApproveRefresh;
    }

    public void setTchLeaveApproveRefresh(String tchLeaveApproveRefresh) {
        this.tchLeaveApproveRefresh = tchLeaveApproveRefresh;
    }
}
