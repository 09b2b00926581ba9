/*
 * Wraps one string, tchLeaveAgree, as a mutable event payload; it stays null when the no-argument
 * constructor is used and no setter call follows.
 */
package com.xiao.teacher.bean.eventBean;

/**
 * 这个公共类是刷新教师请假
 */

public class EventBusTchLeaveBean {
    private String tchLeaveAgree;

    public EventBusTchLeaveBean(){

    }

    public EventBusTchLeaveBean(String tchLeaveAgree) {
        this.tchLeaveAgree = tchLeaveAgree;
    }

    public String getTchLeaveAgree() {
        return tchLeaveAgree;
    }

    public void setTchLeaveAgree(String tchLeaveAgree) {
        this.tchLeaveAgree = tchLeaveAgree;
    }
}
