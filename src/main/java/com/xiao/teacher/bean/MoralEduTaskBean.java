/*
 * Groups MoralEduTaskList entries under one month label, the same shape MoralEduGroupListBean
 * uses. With the no-argument constructor, list stays null until setList.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class MoralEduTaskBean {
    private String monthName;
    private List<MoralEduTaskList> list;

    public MoralEduTaskBean() {
    }

    public MoralEduTaskBean(String monthName, List<MoralEduTaskList> list) {
        this.monthName = monthName;
        this.list = list;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<MoralEduTaskList> getList() {
        return list;
    }

    public void setList(List<MoralEduTaskList> list) {
        this.list = list;
    }
}
