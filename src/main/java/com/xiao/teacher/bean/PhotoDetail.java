package com.xiao.teacher.bean;

/**
 * 班级相册详情 (clsPhotoDetailV460): name, number of participants and introduction.
 */
public class PhotoDetail {
    private String title; // 相册名称
    private String joinSum; // 参与人数
    private String content; // 活动简介

    public String getTitle() {
        return title;
    }

    public String getJoinSum() {
        return joinSum;
    }

    public String getContent() {
        return content;
    }
}
