package com.xiao.teacher.bean;

/**
 * 学校简介 (getSchoolInfo): logo, name and introduction of the school.
 */
public class SchoolProfile {

    private String logo;
    private String name;
    private String intro;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }
}
