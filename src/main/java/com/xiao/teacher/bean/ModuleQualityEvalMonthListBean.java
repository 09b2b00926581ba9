/*
 * Groups a month name with its list of ModuleQualityEvalMonthListDetailsBean entries.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 描述:月份列表实体类
 */
public class ModuleQualityEvalMonthListBean {
    private String monthName;
    /**
     * Stays null until a constructor or setter supplies a list.
     */
    private List<ModuleQualityEvalMonthListDetailsBean> list;

    public ModuleQualityEvalMonthListBean() {
        super();
    }

    public ModuleQualityEvalMonthListBean(String monthName, List<ModuleQualityEvalMonthListDetailsBean> list) {
        this.monthName = monthName;
        // The list is stored by reference, not copied, so later changes by the caller show through
        // getList; a null list stays null.
        this.list = list;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<ModuleQualityEvalMonthListDetailsBean> getList() {
        return list;
    }

    public void setList(List<ModuleQualityEvalMonthListDetailsBean> list) {
        this.list = list;
    }
}
