/*
 * Holds one leave request as seen from the approval side: ten String fields covering approval
 * data, cause, date, teacher name and three flags. It is filled field by field through setters or
 * all at once through the ten-argument constructor, whose second argument feeds approveId. Getters
 * return the stored values unchanged.
 */
package com.xiao.teacher.bean;

/**
 * 请假审批接口实体类
 */
public class TchLeaveApproveBean {
    private String approve;
    private String approveId;
    private String approveMark;
    private String approveStatus;
    private String cause;
    private String leaveDate;
    private String teacherName;
    private String isApprover;
    private String isSubstitute;
    private String isRead;

    public TchLeaveApproveBean() {
        super();
    }

    /**
     * Takes the id as its second argument and stores it in approveId, so whatever is passed second
     * is what getApproveId returns; for example new TchLeaveApproveBean("a", "12", ...) gives
     * getApproveId() equal to "12". The other nine arguments follow field order.
     */
    public TchLeaveApproveBean(String approve, String leaveId, String approveMark, String approveStatus,
                               String cause, String leaveDate, String teacherName,
                               String isApprover, String isSubstitute, String isRead) {
        this.approve = approve;
        this.approveId = leaveId;
        this.approveMark = approveMark;
        this.approveStatus = approveStatus;
        this.cause = cause;
        this.leaveDate = leaveDate;
        this.teacherName = teacherName;
        this.isApprover = isApprover;
        this.isSubstitute = isSubstitute;
        this.isRead = isRead;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getApproveMark() {
        return approveMark;
    }

    public void setApproveMark(String approveMark) {
        this.approveMark = approveMark;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * isApprover, isSubstitute and isRead are Strings, so their getters use the getX form rather
     * than the isX form that JavaBeans uses for booleans.
     */
    public String getIsApprover() {
        return isApprover;
    }

    public void setIsApprover(String isApprover) {
        this.isApprover = isApprover;
    }

    public String getIsSubstitute() {
        return isSubstitute;
    }

    public void setIsSubstitute(String isSubstitute) {
        this.isSubstitute = isSubstitute;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
