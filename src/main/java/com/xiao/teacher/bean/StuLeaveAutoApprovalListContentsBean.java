package com.xiao.teacher.bean;

/**
 * One condition of a day's automatic approvals: okCount of total students approved.
 */
public class StuLeaveAutoApprovalListContentsBean {
    private String title;
    private String okCount;
    private String total;

    public String getTitle() {
        return title;
    }

    public String getOkCount() {
        return okCount;
    }

    public String getTotal() {
        return total;
    }
}
