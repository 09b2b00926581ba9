package com.xiao.teacher.bean;

import java.util.List;

/**
 * 自查提交: the pass mark (criterion) and the answered questions of the self check in progress.
 */
public class SelfCheckProjectSubmitBean {

    private String criterion;
    private List<SelfCheckSubmitChildBean> list;

    public String getCriterion() {
        return criterion;
    }

    public void setCriterion(String criterion) {
        this.criterion = criterion;
    }

    public List<SelfCheckSubmitChildBean> getList() {
        return list;
    }

    public void setList(List<SelfCheckSubmitChildBean> list) {
        this.list = list;
    }
}
