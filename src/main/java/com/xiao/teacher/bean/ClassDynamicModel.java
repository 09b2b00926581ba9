/*
 * Holds one post in a class's activity feed: the posting teacher, message text, creation date,
 * like and comment counts, and any attached image URLs in UrlListBean entries. Most values are
 * kept as strings, counts and yes/no flags included, so callers compare or parse them as text.
 * Only newsClassId is an int and only isNet is a boolean. isNet is also the only field with an
 * initial value.
 */
package com.xiao.teacher.bean;

import java.util.List;

//班级动态模块   只负责班级列表的集合对象
public class ClassDynamicModel {

    /**
     * Comment count held as a String, so arithmetic needs parsing first, and it stays null until
     * set.
     */
    private String commentNum;

    private String createDate;

    private String greatId;

    private String greatNum;

    private String headUrl;

    /**
     * A flag stored as a String rather than a boolean, so checks against it are string
     * comparisons; the same holds for isGiveGreat and newFlag.
     */
    private String isCanDel;

    private String isGiveGreat;

    private String msg;

    private String newFlag;

    /**
     * An int, so an unset class id reads as 0, while the String fields read as null.
     */
    private int newsClassId;

    private String newsTeacherId;

    private String newsTeacherName;

    /**
     * Null until set; nothing here creates an empty list, so callers must check for null before
     * iterating.
     */
    private List<UrlListBean> urlList;

    public String getGreatNum() {
        return greatNum;
    }

    public void setGreatNum(String greatNum) {
        this.greatNum = greatNum;
    }

    public String getIsGiveGreat() {
        return isGiveGreat;
    }

    public void setIsGiveGreat(String isGiveGreat) {
        this.isGiveGreat = isGiveGreat;
    }

    public String getGreatId() {
        return greatId;
    }

    public void setGreatId(String greatId) {
        this.greatId = greatId;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIsCanDel() {
        return isCanDel;
    }

    public void setIsCanDel(String isCanDel) {
        this.isCanDel = isCanDel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(String newFlag) {
        this.newFlag = newFlag;
    }

    public int getNewsClassId() {
        return newsClassId;
    }

    public void setNewsClassId(int newsClassId) {
        this.newsClassId = newsClassId;
    }

    public String getNewsTeacherId() {
        return newsTeacherId;
    }

    public void setNewsTeacherId(String newsTeacherId) {
        this.newsTeacherId = newsTeacherId;
    }

    public String getNewsTeacherName() {
        return newsTeacherName;
    }

    public void setNewsTeacherName(String newsTeacherName) {
        this.newsTeacherName = newsTeacherName;
    }

    public List<UrlListBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<UrlListBean> urlList) {
        this.urlList = urlList;
    }

    /**
     * Static nested class, so an instance can be created without any ClassDynamicModel; each one
     * carries a single URL.
     */
    public static class UrlListBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Starts as true for every new instance; the isNet/setNet pair follows the JavaBean boolean
     * pattern for a property named "net".
     */
    private boolean isNet = true;

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean net) {
        isNet = net;
    }
}
