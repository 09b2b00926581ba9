/*
 * Holds one row of the substitute-teaching list: the leave id, the substitute teacher, dates and
 * status. isRead is the only field with a setter, so a row can be marked as read in place without
 * being fetched again.
 */
package com.xiao.teacher.bean;

/**
 * 老师代课列表的一条: who is covered (substituteName), when, and its state (substituteStatus "1"
 * 待确认, "2" 已确认); isRead "0" marks a new one.
 */
public class ModuleSubstituteCourse {

	private String leaveId;
	private String substituteTchId;
	private String substituteName;
	private String createDate;
	private String startTime;
	private String endTime;
	private String substituteStatus;
	private String isRead;

	public String getLeaveId() {
		return leaveId;
	}

	public String getSubstituteTchId() {
		return substituteTchId;
	}

	public String getSubstituteName() {
		return substituteName;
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

	public String getSubstituteStatus() {
		return substituteStatus;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
