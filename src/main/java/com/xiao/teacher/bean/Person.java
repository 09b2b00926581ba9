package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A student of the class list: name, pinyin for sorting (english_name), and the read, residence and pass flags the list shows.
 */
public class Person implements Serializable {

    private String id;
    private String name;
    private String english_name;
    private String isRead;
    private String inResidence;
    private String passable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getInResidence() {
        return inResidence;
    }

    public String getPassable() {
        return passable;
    }
}
