/*
 * Wraps one string, tchLeaveApplicationRefresh, as a mutable event payload that is set through the
 * constructor or the setter.
 */
package com.xiao.teacher.bean.eventBean;

//教师请假申请界面回传值
public class EventTchLeaveApplicationBean {

    /**
     * Null after the no-argument constructor; neither constructor nor setter checks the value it
     * stores.
     */
    private String tchLeaveApplicationRefresh;

    public EventTchLeaveApplicationBean() {

    }

    public EventTchLeaveApplicationBean(String tchLeaveApplicationRefresh) {
        this.tchLeaveApplicationRefresh = tchLeaveApplicationRefresh;
    }

    public String getTchLeaveApplicationRefresh() {
        return tchLeaveApplicationRefresh;
    }

    public void setTchLeaveApplicationRefresh(String tchLeaveApplicationRefresh) {
        this.tchLeaveApplicationRefresh = tchLeaveApplicationRefresh;
    }
}
