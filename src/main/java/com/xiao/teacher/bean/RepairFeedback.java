package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 报修反馈 (a row of RepairDetail.feedbackList): who fed back, when, the repair status given
 * (0 待维修, 1 维修中, 2 维修成功, 3 维修失败) and the remark.
 */
public class RepairFeedback implements Serializable {
    private String feedbackPerson; // 反馈人
    private String feedbackDatetime; // 反馈时间
    private String repairStatus; // 维修状态
    private String remark; // 反馈内容

    public String getFeedbackPerson() {
        return feedbackPerson;
    }

    public String getFeedbackDatetime() {
        return feedbackDatetime;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public String getRemark() {
        return remark;
    }
}
