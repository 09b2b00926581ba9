/*
 * Holds one picture of a print application by its address.
 */
package com.xiao.teacher.bean;

/**
 * 印刷申请的一张图片
 */
public class FilePressApplicationChildListPhotoBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
