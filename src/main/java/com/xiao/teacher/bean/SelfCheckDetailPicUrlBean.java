package com.xiao.teacher.bean;

/**
 * A picture of a self-check item or of a rectification (imgUrl, under Config.IMAGE_BASEURL).
 */
public class SelfCheckDetailPicUrlBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
