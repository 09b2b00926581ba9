/*
 * Represents one make-up sign-in picture, either already on the server or just picked on the
 * phone. All three fields have setters, so one list can mix both kinds.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 补签图片: 地址, 是否是网络图片 (本地新选的为 false), 补签图片Id.
 */
public class ResignUrlList implements Serializable {

    private String url;
    private boolean isNet;
    /**
     * Starts null, and only setResignImgId fills it.
     */
    private String resignImgId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean isNet) {
        this.isNet = isNet;
    }

    public String getResignImgId() {
        return resignImgId;
    }

    public void setResignImgId(String resignImgId) {
        this.resignImgId = resignImgId;
    }
}
