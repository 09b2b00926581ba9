package com.xiao.teacher.bean;

/**
 * 班级动态点赞 (greatList): who praised the dynamic, and when.
 */
public class ClassDynamicPraiseModel {

    private String name;
    private String headUrl;
    private String createDate;

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCreateDate() {
        return createDate;
    }
}
