package com.xiao.teacher.bean;

import java.util.List;

/**
 * A grade of the breach list's type filter (gradeList of getRuleTypeListV600): its name and value, and
 * the breach types under it (list: id, name); check marks the grade shown in the filter.
 */
public class RuleManageHomeType {

    private String gradeName;
    private String gradeValue;
    private List<IdNameBean> list;
    private boolean check;

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeValue() {
        return gradeValue;
    }

    public List<IdNameBean> getList() {
        return list;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
