/*
 * One member of a release group, with its kind, id, name, member count and read count, all as
 * strings.
 */
package com.xiao.teacher.bean;

/**
 * 查看通知发布对象：分组成员（MType 为 C 时是班级）
 */
public class LookupReleaseObjectChild {

    /**
     * The field name starts with a capital letter, so its getter is getMType.
     */
    private String MType;
    private String memberId;
    private String memberName;
    private String memberCount;
    private String isReadCount;

    public String getMType() {
        return MType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getIsReadCount() {
        return isReadCount;
    }
}
