/*
 * Holds one entry of an approval history: approver, advice, approverTime and approveMark, all
 * Strings passed through unchanged. The four-argument constructor takes them in that same order;
 * as they share one type, a swapped pair compiles silently.
 */
package com.xiao.teacher.bean;

public class TchLeaveDetailBeanApproveListBean {
    private String approver;
    private String advice;
    private String approverTime;
    private String approveMark;

    public TchLeaveDetailBeanApproveListBean() {
        super();
    }

    public TchLeaveDetailBeanApproveListBean(String approver, String advice, String approverTime, String approveMark) {
        this.approver = approver;
        this.advice = advice;
        this.approverTime = approverTime;
        this.approveMark = approveMark;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    /**
     * approverTime is kept as text; this class does no parsing or formatting of it.
     */
    public String getApproverTime() {
        return approverTime;
    }

    public void setApproverTime(String approverTime) {
        this.approverTime = approverTime;
    }

    public String getApproveMark() {
        return approveMark;
    }

    public void setApproveMark(String approveMark) {
        this.approveMark = approveMark;
    }
}
