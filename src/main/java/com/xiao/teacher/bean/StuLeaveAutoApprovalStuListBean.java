/*
 * Pairs a list of StuLeaveAutoApprovalStudentListBean rows, held in students, with a list of
 * StuLeaveAutoApprovalStuTypeListBean entries, held in titles. The two lists are kept
 * independently: nothing here links a student row to a title, matches their lengths or checks that
 * either list is non-null.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class StuLeaveAutoApprovalStuListBean {
    private List<StuLeaveAutoApprovalStudentListBean> students;

    private List<StuLeaveAutoApprovalStuTypeListBean> titles;

    public StuLeaveAutoApprovalStuListBean() {
        super();
    }

    public StuLeaveAutoApprovalStuListBean(List<StuLeaveAutoApprovalStudentListBean> students,
                                           List<StuLeaveAutoApprovalStuTypeListBean> titles) {
        this.students = students;
        this.titles = titles;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show in this bean.
     */
    public List<StuLeaveAutoApprovalStudentListBean> getStudents() {
        return students;
    }

    public void setStudents(List<StuLeaveAutoApprovalStudentListBean> students) {
        this.students = students;
    }

    public List<StuLeaveAutoApprovalStuTypeListBean> getTitles() {
        return titles;
    }

    public void setTitles(List<StuLeaveAutoApprovalStuTypeListBean> titles) {
        this.titles = titles;
    }
}
