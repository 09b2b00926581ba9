/*
 * Holds a count, kept as a String, next to a list of StuLeaveBatchApprovalListBean rows. Nothing
 * here ties count to the list's size, so the two can differ when set separately.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class StuLeaveBatchApprovalBean {

    private String count;

    private List<StuLeaveBatchApprovalListBean> list;

    public StuLeaveBatchApprovalBean() {
        super();
    }

    public StuLeaveBatchApprovalBean(String count, List<StuLeaveBatchApprovalListBean> list) {
        this.count = count;
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<StuLeaveBatchApprovalListBean> getList() {
        return list;
    }

    public void setList(List<StuLeaveBatchApprovalListBean> list) {
        this.list = list;
    }
}
