/*
 * One picture under an award's detail, held only as its url string.
 */
package com.xiao.teacher.bean;

/**
 * 奖励详情下方的一张图片
 */
public class AwardDetailChildBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
