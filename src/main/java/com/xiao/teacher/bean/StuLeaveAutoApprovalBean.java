/*
 * Groups one month's name with a list of StuLeaveAutoApprovalListBean entries; both fields stay
 * null after the no-argument constructor until setters or the two-argument constructor fill them.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class StuLeaveAutoApprovalBean {
    private String monthName;

    private List<StuLeaveAutoApprovalListBean> list;

    public StuLeaveAutoApprovalBean() {
        super();
    }

    public StuLeaveAutoApprovalBean(String monthName, List<StuLeaveAutoApprovalListBean> list) {
        this.monthName = monthName;
        this.list = list;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<StuLeaveAutoApprovalListBean> getList() {
        return list;
    }

    public void setList(List<StuLeaveAutoApprovalListBean> list) {
        this.list = list;
    }
}
