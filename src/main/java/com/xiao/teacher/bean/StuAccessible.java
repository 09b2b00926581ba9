/*
 * Holds one student offered for the allow or deny leaving-school choice. All four fields have
 * getters and setters, so a list screen can fill each entry and flip its check flag when it is
 * tapped.
 */
package com.xiao.teacher.bean;

/**
 * 允许/禁止出校：可选的一个学生，english_name 是排序用的拼音，check 记录是否被勾选
 */
public class StuAccessible {
    private String id;
    private String name;
    private String english_name;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
