/*
 * Holds one re-sign request and its approval. That covers the check id, work time, type, re-sign
 * day and time, weekday, group, sign window, reason and image list, plus the approver's name,
 * decision, date, time and advice. Every field is read-only text, apart from the image list.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 补签详情 (getTeacherResignDetailV460.do); 编辑补签时整个传给 AddOrEditResignActivity. decision: 2 待审批 3 已同意 4 已拒绝.
 */
public class TeacherResignDetail implements Serializable {

    private String checkId;
    /**
     * Serializable is what lets the whole detail be put into an Intent extra for editing.
     */
    private String workTime;
    private String type;
    private String resignDay;
    private String resignTime;
    private String week;
    private String groupName;
    /**
     * signStart and signEnd are the sign window as text. Nothing here checks that resignTime falls
     * inside it.
     */
    private String signStart;
    private String signEnd;
    private String reason;
    private List<ResignUrlList> urlList;
    private String approveName;
    private String decision;
    private String approveDay;
    private String approveTime;
    private String advice;

    public String getCheckId() {
        return checkId;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getType() {
        return type;
    }

    public String getResignDay() {
        return resignDay;
    }

    public String getResignTime() {
        return resignTime;
    }

    public String getWeek() {
        return week;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSignStart() {
        return signStart;
    }

    public String getSignEnd() {
        return signEnd;
    }

    public String getReason() {
        return reason;
    }

    public List<ResignUrlList> getUrlList() {
        return urlList;
    }

    public String getApproveName() {
        return approveName;
    }

    public String getDecision() {
        return decision;
    }

    public String getApproveDay() {
        return approveDay;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public String getAdvice() {
        return advice;
    }
}
