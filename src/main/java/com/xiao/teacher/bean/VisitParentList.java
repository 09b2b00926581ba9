package com.xiao.teacher.bean;

/**
 * 学生的家长 (tchVisitorV460 "parentList"): a parent who may be registered as the visitor.
 */
public class VisitParentList {
    private String parentName; // 家长姓名
    private String phone; // 家长电话
    private String relation; // 与学生关系
    private String parentTalkId; // 家长聊天id

    public String getParentName() {
        return parentName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    public String getParentTalkId() {
        return parentTalkId;
    }
}
