/*
 * Wraps one string field, stuLeaveRefrsh, as a mutable event payload; it is null after the
 * no-argument constructor until the setter assigns it.
 */
package com.xiao.teacher.bean.eventBean;

public class EventStuLeaveApproveBean {

    private String stuLeaveRefrsh;

    public EventStuLeaveApproveBean() {

    }

    public EventStuLeaveApproveBean(String stuLeaveRefrsh) {
        this.stuLeaveRefrsh = stuLeaveRefrsh;
    }

    public String getStuLeaveRefrsh() {
        return stuLeaveRefrsh;
    }

    public void setStuLeaveRefrsh(String stuLeaveRefrsh) {
        this.stuLeaveRefrsh = stuLeaveRefrsh;
    }
}
