/*
 * Holds one entry of five Strings, evaluateId, trunks, createDate, typeId and qualityId, and is
 * the element type of QualityStuBean's list.
 */
package com.xiao.teacher.bean;

public class QualityStuSubjectListBean {
    /**
     * The three id fields are Strings, so comparing two entries' ids needs equals, not ==.
     */
    private String evaluateId;
    private String trunks;
    /**
     * createDate is text; nothing here parses it as a date.
     */
    private String createDate;
    private String typeId;
    private String qualityId;

    public QualityStuSubjectListBean() {
    }

    /**
     * Takes the five values in declaration order. Because all five are Strings, swapped arguments
     * compile unnoticed.
     */
    public QualityStuSubjectListBean(String evaluateId, String trunks, String createDate, String typeId, String qualityId) {
        this.evaluateId = evaluateId;
        this.trunks = trunks;
        this.createDate = createDate;
        this.typeId = typeId;
        this.qualityId = qualityId;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getTrunks() {
        return trunks;
    }

    public void setTrunks(String trunks) {
        this.trunks = trunks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getQualityId() {
        return qualityId;
    }

    public void setQualityId(String qualityId) {
        this.qualityId = qualityId;
    }

}
