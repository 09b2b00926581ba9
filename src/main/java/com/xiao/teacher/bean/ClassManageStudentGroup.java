/*
 * One letter group of a class's students: firstChar heads the group and persons lists the students
 * under it. Both fields are set from outside, and the list is kept as given, not copied.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 班级学生按拼音首字母分成的一组
 */
public class ClassManageStudentGroup {
    private String firstChar;
    private List<Person> persons;

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public List<Person> getPersons() {
        return persons;
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons;
    }
}
