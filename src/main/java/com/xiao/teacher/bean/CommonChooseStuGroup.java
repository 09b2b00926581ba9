/*
 * Has the same shape as ClassStuAccessibleGroup, a firstChar heading value plus its entries, but
 * the entries are generic IdNameBean id/name pairs.
 */
package com.xiao.teacher.bean;

import java.util.List;

//选择学生的通用分组bean类  适用于部门 班级等分组
public class CommonChooseStuGroup {

    private String firstChar;

    /**
     * Null until set; the order of the entries is the order of the list that is passed in.
     */
    private List<IdNameBean> persons;

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public List<IdNameBean> getPersons() {
        return persons;
    }

    public void setPersons(List<IdNameBean> persons) {
        this.persons = persons;
    }
}
