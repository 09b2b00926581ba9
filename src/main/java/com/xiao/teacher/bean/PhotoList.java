/*
 * Describes one album in the class album list: its cover, title, creation date, photo count and
 * number of participants. All of these are read-only strings.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 班级相册列表的一项 (clsPhotoListV460 "dataList")
 */
public class PhotoList implements Serializable {
    private String photoId; // 相册id
    private String teacherId; // 创建相册的教师id
    private String title; // 相册名称
    private String url; // 封面图片地址
    /**
     * Kept as text like joinSum, so numeric use needs parsing first.
     */
    private String photoCount; // 照片数量
    private String createDate; // 创建日期
    private String joinSum; // 参与人数

    public String getPhotoId() {
        return photoId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getJoinSum() {
        return joinSum;
    }
}
