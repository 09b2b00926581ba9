package com.xiao.teacher.bean;

import java.util.List;

/**
 * One day of automatic leave approvals of a month, with its counts per condition.
 */
public class StuLeaveAutoApprovalListBean {
    private String dateTime;
    private List<StuLeaveAutoApprovalListContentsBean> contents;

    public String getDateTime() {
        return dateTime;
    }

    public List<StuLeaveAutoApprovalListContentsBean> getContents() {
        return contents;
    }
}
