/*
 * Holds one group in a student picker: a firstChar heading value and the StuAccessible entries
 * listed under it.
 */
package com.xiao.teacher.bean;

import java.util.List;

//适用于 选择学生的分组排列 bean
public class ClassStuAccessibleGroup {

    private String firstChar;

    /**
     * Null until set, so an empty group and a group that was never filled look different.
     */
    private List<StuAccessible> persons;

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public List<StuAccessible> getPersons() {
        return persons;
    }

    public void setPersons(List<StuAccessible> persons) {
        this.persons = persons;
    }

}
