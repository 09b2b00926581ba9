/*
 * Carries one rule-deduction record for a list view: ids, title, type label, joined student names,
 * creation time and read and editable flags, all stored as Strings with plain accessors and no
 * checks or conversion.
 */
package com.xiao.teacher.bean;

public class BreachManager {

    /**
     * ruleId : 4326
     * objectType : 1,3
     * title : 扣分项标题
     * readed : 1
     * typeZh : 早读
     * studentNames : 学生甲、学生乙、学生丙
     * createDate : 2015.09.30 12:12
     */

    private String ruleId;
    /**
     * Can hold several codes joined by commas, as the sample 1,3; split on "," before testing for
     * one code, since contains("1") would also match "11".
     */
    private String objectType;
    private String title;
    /**
     * A String flag rather than a boolean; compare with equals, and expect null when the value was
     * never supplied.
     */
    private String readed;
    private String typeZh;
    private String studentNames;
    private String createDate;
    /**
     * Missing from the sample record, so it stays null unless setIsCanEdit is called; treat null
     * as its own case.
     */
    private String isCanEdit;

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsCanEdit() {
        return isCanEdit;
    }

    public void setIsCanEdit(String isCanEdit) {
        this.isCanEdit = isCanEdit;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getStudentNames() {
        return studentNames;
    }

    public void setStudentNames(String studentNames) {
        this.studentNames = studentNames;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeZh() {
        return typeZh;
    }

    public void setTypeZh(String typeZh) {
        this.typeZh = typeZh;
    }
}
