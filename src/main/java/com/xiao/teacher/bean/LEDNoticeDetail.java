/*
 * Carries the detail of one LED notice as read-only data: its text, publisher, creation date,
 * display start and end, big-screen display state, pictures and approvers. Pictures and approvers
 * sit in two nested holder types. No field has a setter, so only reflection or the class itself
 * can fill a value. Any field never filled stays null by Java's default, and that includes both
 * lists.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * LED通知详情：内容、起止时间、大屏显示状态、图片和审批人列表
 */
public class LEDNoticeDetail {

    private String title;
    private String msg;
    private String releaseName;
    private String createDate;
    private String startTime;
    private String endTime;
    private String startName;// 大屏显示状态
    /**
     * Each picture is wrapped in a LEDNoticeDetailImg rather than kept as a bare string, so its
     * address is read with getUrl.
     */
    private List<LEDNoticeDetailImg> urlList;
    /**
     * The getter returns the stored list itself, so changes made through it alter this object.
     */
    private List<LEDNoticeDetailApprove> approverList;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartName() {
        return startName;
    }

    public List<LEDNoticeDetailImg> getUrlList() {
        return urlList;
    }

    public List<LEDNoticeDetailApprove> getApproverList() {
        return approverList;
    }

    /**
     * 图片
     */
    public static class LEDNoticeDetailImg {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * 审批人：审批状态、意见、时间
     */
    public static class LEDNoticeDetailApprove {
        private String approver;
        private String approverTime;
        private String approvalMark;// 1待审批 2已批准 3未批准 4失效
        private String advice;

        public String getApprover() {
            return approver;
        }

        public String getApproverTime() {
            return approverTime;
        }

        public String getApprovalMark() {
            return approvalMark;
        }

        public String getAdvice() {
            return advice;
        }
    }
}
