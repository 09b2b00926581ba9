/*
 * Groups a list of QualityStuSubjectListBean entries under one monthName String. The constructors
 * only assign, and getList returns the stored list itself, which is null after the no-argument
 * constructor.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class QualityStuBean {
    private String monthName;
    private List<QualityStuSubjectListBean> list;

    public QualityStuBean() {
    }

    public QualityStuBean(String monthName, List<QualityStuSubjectListBean> list) {
        this.monthName = monthName;
        this.list = list;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<QualityStuSubjectListBean> getList() {
        return list;
    }

    public void setList(List<QualityStuSubjectListBean> list) {
        this.list = list;
    }

}
