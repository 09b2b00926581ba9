/*
 * Holds one line of a salary slip: item name and amount, both as text.
 */
package com.xiao.teacher.bean;

/**
 * 工资条详情的一项 (teacherWagesDeatilV460.do, "dataList"): 项目名称和金额.
 */
public class TeacherSalaryDetail {

    private String entryName;
    private String amount;

    public String getEntryName() {
        return entryName;
    }

    public String getAmount() {
        return amount;
    }
}
