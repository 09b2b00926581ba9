/*
 * Holds one grade row with course name, course id, remark and result id, all as Strings.
 */
package com.xiao.teacher.bean;

/**
 * 模块:成绩
 * 描述:成绩列表实体类子类
 */
public class ModuleGradeListChildBean {
    private String courseName;
    private String resultCourseId;
    private String remark;
    /**
     * resultId and resultCourseId are separate identifiers kept side by side; neither is checked
     * for null or blank.
     */
    private String resultId;

    public ModuleGradeListChildBean() {
        super();
    }

    /**
     * All four parameters are Strings, so the order courseName, resultCourseId, remark, resultId
     * must match exactly; a mix-up compiles and only shows up as wrong data.
     */
    public ModuleGradeListChildBean(String courseName, String resultCourseId, String remark, String resultId) {
        this.courseName = courseName;
        this.resultCourseId = resultCourseId;
        this.remark = remark;
        this.resultId = resultId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getResultCourseId() {
        return resultCourseId;
    }

    public void setResultCourseId(String resultCourseId) {
        this.resultCourseId = resultCourseId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }
}
