/*
 * Holds one string, isEdit, as a mutable event payload; the no-argument constructor leaves it null
 * until the setter runs.
 */
package com.xiao.teacher.bean.eventBean;

//成绩录入修改界面回传值
public class EventBusEditGradeBean {

    private String isEdit;

    public EventBusEditGradeBean(){

    }

    public EventBusEditGradeBean(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }
}
