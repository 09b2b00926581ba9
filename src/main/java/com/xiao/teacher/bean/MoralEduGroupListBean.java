/*
 * Groups a list of MoralEduGroupChildListBean entries under one month label. The no-argument
 * constructor leaves both fields null until the setters run, while the two-argument constructor
 * fills both.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class MoralEduGroupListBean {
    private String monthName; //月份
    private List<MoralEduGroupChildListBean> list;

    public MoralEduGroupListBean() {
    }

    public MoralEduGroupListBean(String monthName, List<MoralEduGroupChildListBean> list) {
        this.monthName = monthName;
        this.list = list;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<MoralEduGroupChildListBean> getList() {
        return list;
    }

    public void setList(List<MoralEduGroupChildListBean> list) {
        this.list = list;
    }
}
