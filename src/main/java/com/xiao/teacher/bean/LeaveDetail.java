/*
 * Carries one student leave: its type, start and end, duration as days and hours, cause, approval
 * state, an address and its approvals in nested ApproveList entries. Every value is a string
 * exposed by a getter only, so durations arrive as text and must be parsed before any arithmetic.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * A student leave as tchLeaveDtlV460.do returns it under "leaveDetail", with its approvals.
 */
public class LeaveDetail {
    private String studentName;
    private String leaveType;
    private String startTime;
    private String endTime;
    private String durationDays;
    private String durationHours;
    private String cause;
    /**
     * Here approve is a String, while Leave keeps its approve code as an int. Compare it with
     * equals, not ==.
     */
    private String approve;
    private String url;
    private List<ApproveList> approveList;

    public String getStudentName() {
        return studentName;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDurationDays() {
        return durationDays;
    }

    public String getDurationHours() {
        return durationHours;
    }

    public String getCause() {
        return cause;
    }

    public String getApprove() {
        return approve;
    }

    public String getUrl() {
        return url;
    }

    public List<ApproveList> getApproveList() {
        return approveList;
    }

    /**
     * One entry of approveList, holding the approver's name, decision, advice and time, all as
     * strings.
     */
    public static class ApproveList {
        private String name;
        private String decision;
        private String advice;
        private String createTime;

        public String getName() {
            return name;
        }

        public String getDecision() {
            return decision;
        }

        public String getAdvice() {
            return advice;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
