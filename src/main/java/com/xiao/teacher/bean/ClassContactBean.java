package com.xiao.teacher.bean;

/**
 * 班级联系人 (classMachine/getContacts): a student (personFlag "0") or a teacher of the class.
 */
public class ClassContactBean {

    private String personId;
    private String personName;
    private String personFlag;
    private String headUrl;

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonFlag() {
        return personFlag;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
