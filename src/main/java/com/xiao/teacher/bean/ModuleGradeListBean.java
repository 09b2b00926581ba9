/*
 * Holds a grade list header made of type, date and scope strings, together with a list of
 * ModuleGradeListChildBean rows.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 模块:成绩
 * 描述:成绩列表实体类
 */
public class ModuleGradeListBean {

    private String resultType;
    private String resultDate;
    private String resultScope;
    private List<ModuleGradeListChildBean> resultList;

    /**
     * The empty constructor leaves every field null; the fields are then filled through the
     * setters.
     */
    public ModuleGradeListBean() {
        super();
    }

    /**
     * Arguments go in the order type, date, scope, list; the three Strings share one type, so
     * swapping them compiles without error. The list reference is kept as given, not copied.
     */
    public ModuleGradeListBean(String resultType, String resultDate, String resultScope, List<ModuleGradeListChildBean> resultList) {
        this.resultType = resultType;
        this.resultDate = resultDate;
        this.resultScope = resultScope;
        this.resultList = resultList;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getResultDate() {
        return resultDate;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    public String getResultScope() {
        return resultScope;
    }

    public void setResultScope(String resultScope) {
        this.resultScope = resultScope;
    }

    public List<ModuleGradeListChildBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ModuleGradeListChildBean> resultList) {
        this.resultList = resultList;
    }
}
