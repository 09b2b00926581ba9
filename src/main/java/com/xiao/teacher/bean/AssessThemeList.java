package com.xiao.teacher.bean;

/**
 * An evaluation theme (titleList of teacherEvaluateTitlesV460): id, the theme it is under (pId) and
 * its depth ("0" at the top).
 */
public class AssessThemeList {

    private String id;
    private String pId;
    private String name;
    private String depth;

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getDepth() {
        return depth;
    }
}
