/*
 * Carries one visitor record as fourteen strings: a message, a code, a student name, an approval
 * flag, a record id, who is visited and their phone, the reason, the visitor's id number, name,
 * phone and time, and a type given both as text and as a code. It is Serializable so a record can
 * be passed whole, and every accessor simply stores or returns the value given.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and adding
 * or removing fields changes it.
 */
public class VisitorManageList implements Serializable {
    private String msg;
    /**
     * The accessors are getSercurityCode and setSercurityCode, matching the field, so any mapping
     * by name keys on that exact spelling.
     */
    private String sercurityCode;
    private String studentName;

    /**
     * Approval state is text, not a boolean, and this class attaches no meaning to its values.
     */
    private String isApprove;
    private String id;
    private String visitObj;
    private String visitObjPhone;
    private String visitorCause;
    /**
     * The id number and phone numbers are plain strings, so leading zeros and non-digit characters
     * pass through unchanged.
     */
    private String visitorIdNumber;
    private String visitorName;
    private String visitorPhone;
    private String visitorTime;
    private String visitorType;
    /**
     * visitorType and visitorTypeCode are set independently and nothing here keeps them
     * consistent, so a caller updating one must update the other.
     */
    private String visitorTypeCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSercurityCode() {
        return sercurityCode;
    }

    public void setSercurityCode(String sercurityCode) {
        this.sercurityCode = sercurityCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public String getVisitObj() {
        return visitObj;
    }

    public void setVisitObj(String visitObj) {
        this.visitObj = visitObj;
    }

    public String getVisitObjPhone() {
        return visitObjPhone;
    }

    public void setVisitObjPhone(String visitObjPhone) {
        this.visitObjPhone = visitObjPhone;
    }

    public String getVisitorCause() {
        return visitorCause;
    }

    public void setVisitorCause(String visitorCause) {
        this.visitorCause = visitorCause;
    }

    public String getVisitorIdNumber() {
        return visitorIdNumber;
    }

    public void setVisitorIdNumber(String visitorIdNumber) {
        this.visitorIdNumber = visitorIdNumber;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorPhone() {
        return visitorPhone;
    }

    public void setVisitorPhone(String visitorPhone) {
        this.visitorPhone = visitorPhone;
    }

    public String getVisitorTime() {
        return visitorTime;
    }

    public void setVisitorTime(String visitorTime) {
        this.visitorTime = visitorTime;
    }

    public String getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(String visitorType) {
        this.visitorType = visitorType;
    }

    public String getVisitorTypeCode() {
        return visitorTypeCode;
    }

    public void setVisitorTypeCode(String visitorTypeCode) {
        this.visitorTypeCode = visitorTypeCode;
    }
}
