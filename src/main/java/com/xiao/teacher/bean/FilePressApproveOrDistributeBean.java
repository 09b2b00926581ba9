/*
 * Holds one print application in the approve or distribute lists. readStatus is the only field
 * with a setter, so a read mark can be applied to the item locally.
 */
package com.xiao.teacher.bean;

/**
 * 待我审批或分配的印刷申请 (printApproveListV460 / printDistributeListV460 "list"); applyFlag and
 * readStatus as in FilePressApplicationBean.
 */
public class FilePressApproveOrDistributeBean {
    private String id;
    private String name; // 用途
    private String applicant; // 申请人
    private String applyDate;
    private String applyFlag;
    private String readStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyFlag() {
        return applyFlag;
    }

    public String getReadStatus() {
        return readStatus;
    }

    /**
     * Changes only this object. Any record kept elsewhere of the read mark is a separate matter.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }
}
