/*
 * Holds a teacher's leave request as one read-only object for the detail and approval screen. It
 * carries the teacher, leave type, start and end time and day, duration, cause and approval state.
 * It also has four lists: attachment images, substitute users, approval steps and copy recipients.
 * All values come from the reply, with getters only.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 教师请假、审批详情 (myApproveDetailV460.do). approve: 1 可审批 2 不可审批; approvers 形如 "审批人:张三".
 */
public class TchLeaveDetailBean {

    private String teacherId;
    private String teacherName;
    private String leaveType;
    private String startTime;
    private String endTime;
    private String startDay;
    private String endDay;
    /**
     * Duration arrives as two separate text fields, days and hours. Nothing here computes it from
     * the start and end values.
     */
    private String durationDays;
    private String durationHours;
    private String cause;
    private String approve;
    private String approvers;
    /**
     * isSubstitute is a text flag from the reply. It is not a boolean, so it is read by comparing
     * strings.
     */
    private String isSubstitute;
    private List<TchLeaveDetailPhotoListBean> urlList;
    private List<TchLeaveDetailBeanSubstituteUserListBean> substituteUserList;
    private List<TchLeaveDetailBeanApproveListBean> approveList;
    /**
     * The four lists may be absent in a reply, so readers should treat a null list like an empty
     * one.
     */
    private List<CopyList> copyList;

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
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

    public String getStartDay() {
        return startDay;
    }

    public String getEndDay() {
        return endDay;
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

    public String getApprovers() {
        return approvers;
    }

    public String getIsSubstitute() {
        return isSubstitute;
    }

    public List<TchLeaveDetailPhotoListBean> getUrlList() {
        return urlList;
    }

    public List<TchLeaveDetailBeanSubstituteUserListBean> getSubstituteUserList() {
        return substituteUserList;
    }

    public List<TchLeaveDetailBeanApproveListBean> getApproveList() {
        return approveList;
    }

    public List<CopyList> getCopyList() {
        return copyList;
    }

    /**
     * 抄送人 (the copyId/copyName pairs sent with the leave).
     */
    public static class CopyList {
        /**
         * Only copyName has a getter; copyId is kept with the pair as read from the reply.
         */
        private String copyId;
        private String copyName;

        public String getCopyName() {
            return copyName;
        }
    }
}
