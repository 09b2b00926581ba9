package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 班级相册中的一张照片 (clsPhotoDetListV460 "dataList"); every item carries the album's photo count.
 */
public class PhotoGrid implements Serializable {
    private String pictureId; // 照片id
    private String picUrl; // 照片地址
    private String picCount; // 相册照片总数

    public String getPictureId() {
        return pictureId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicCount() {
        return picCount;
    }
}
