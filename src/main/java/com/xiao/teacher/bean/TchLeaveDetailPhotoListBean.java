/*
 * Holds one attachment image address of a leave detail, read-only.
 */
package com.xiao.teacher.bean;

/**
 * 教师请假详情的一张附件图片.
 */
public class TchLeaveDetailPhotoListBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
