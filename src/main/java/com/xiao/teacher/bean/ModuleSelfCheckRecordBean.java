/*
 * Groups a month name with a list of ModuleSelfCheckRecordChildBean records.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 描述:安全自查记录实体类
 */
public class ModuleSelfCheckRecordBean {
    /**
     * monthName is plain text and is not parsed or checked.
     */
    private String monthName;
    private List<ModuleSelfCheckRecordChildBean> list;

    public ModuleSelfCheckRecordBean() {
        super();
    }

    /**
     * The list is kept by reference, so later changes to it show through getList, and a null
     * argument stays null.
     */
    public ModuleSelfCheckRecordBean(String monthName, List<ModuleSelfCheckRecordChildBean> list) {
        this.monthName = monthName;
        this.list = list;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<ModuleSelfCheckRecordChildBean> getList() {
        return list;
    }

    public void setList(List<ModuleSelfCheckRecordChildBean> list) {
        this.list = list;
    }
}
