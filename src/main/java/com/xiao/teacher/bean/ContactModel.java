/*
 * One teacher in the contact list. The id, name, talk id, avatar url and role name are only read
 * here. sortLetters and checked are the two fields the phone changes, for grouping the list and
 * for picking contacts.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A teacher of the contact list; sortLetters (the first pinyin letter) and checked are set on the phone.
 */
public class ContactModel implements Serializable {

    private String teacherId;
    private String teacherName;
    private String talkId;
    private String headImg;
    private String roleName;
    /**
     * Null until set, so any grouping or sorting by letter must fill it in first.
     */
    private String sortLetters;
    /**
     * A primitive, so each contact starts unpicked.
     */
    private boolean checked;

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
