/*
 * Describes one assessment task: ids for the announcement, marker and relation, the assessment
 * name, creation and end times, and a completion status. Every field is a String with no parsing
 * or checks. markerId and relationId share their names with fields in MoralEduTableScoreListBean.
 */
package com.xiao.teacher.bean;

public class MoralEduTaskList {
    private String announceId;
    private String markerId;

    private String assessName;

    /**
     * Dates are kept as text; comparing them as strings matches time order only if every value
     * uses the same zero-padded format.
     */
    private String createDate;

    private String endTime;
    /**
     * Held as text; this class defines no set of allowed values.
     */
    private String completedStatus;

    private String relationId;

    public MoralEduTaskList() {
    }

    /**
     * All seven parameters are String, so passing them in the wrong order still compiles and
     * stores values in the wrong fields.
     */
    public MoralEduTaskList(String announceId, String markerId, String assessName, String createDate, String endTime, String completedStatus, String relationId) {
        this.announceId = announceId;
        this.markerId = markerId;
        this.assessName = assessName;
        this.createDate = createDate;
        this.endTime = endTime;
        this.completedStatus = completedStatus;
        this.relationId = relationId;
    }

    public String getAnnounceId() {
        return announceId;
    }

    public void setAnnounceId(String announceId) {
        this.announceId = announceId;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public String getAssessName() {
        return assessName;
    }

    public void setAssessName(String assessName) {
        this.assessName = assessName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCompletedStatus() {
        return completedStatus;
    }

    public void setCompletedStatus(String completedStatus) {
        this.completedStatus = completedStatus;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
