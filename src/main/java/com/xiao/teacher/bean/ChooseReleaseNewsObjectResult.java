package com.xiao.teacher.bean;

/**
 * A ticked class sent with the news (the "classList" entries of the release data).
 */
public class ChooseReleaseNewsObjectResult {

    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
