/*
 * Pairs an approver with that approver's advice text; both are plain Strings, and only the
 * implicit no-argument constructor exists.
 */
package com.xiao.teacher.bean;

public class OAApproveOpinion {
    private String advice;
    private String approver;

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }
}
