/*
 * Groups a month name with a list of ModuleSelfCheckQuestionFixChildBean entries.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 描述:安全自查问题整改列表实体类
 */
public class ModuleSelfCheckQuestionFixBean {
    private String monthName;
    private List<ModuleSelfCheckQuestionFixChildBean> list;

    public ModuleSelfCheckQuestionFixBean() {
        super();
    }

    /**
     * Both values are stored as given; the list is shared with the caller, not copied, and may be
     * null.
     */
    public ModuleSelfCheckQuestionFixBean(String monthName, List<ModuleSelfCheckQuestionFixChildBean> list) {
        this.monthName = monthName;
        this.list = list;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<ModuleSelfCheckQuestionFixChildBean> getList() {
        return list;
    }

    public void setList(List<ModuleSelfCheckQuestionFixChildBean> list) {
        this.list = list;
    }
}
