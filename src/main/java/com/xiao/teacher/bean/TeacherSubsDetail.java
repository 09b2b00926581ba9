/*
 * Carries one substitute record: ids, a display name, start and end times, hour and day counts, a
 * period, a leave id and a list of SubstituteCourses. Each field is stored as given behind plain
 * accessors; nothing is parsed, compared, or checked for the times being in order.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class TeacherSubsDetail {
	private String substituteTchId;
	private String substituteName;
	private String startTime;
	private String endTime;
	/**
	 * Hours and days are text, so totals must be parsed by the caller; they are not derived here
	 * from startTime and endTime.
	 */
	private String substituteHours;
	private String substituteDays;
	private String period;
	private String leaveId;
	/**
	 * The element type is the same as in TchLeaveDetailBeanSubstituteUserListBean, so course lists
	 * can move between the two without conversion. The list is held by reference.
	 */
	private List<SubstituteCourses> substituteList;

	public String getSubstituteName() {
		return substituteName;
	}

	public void setSubstituteName(String substituteName) {
		this.substituteName = substituteName;
	}

	public String getSubstituteTchId() {
		return substituteTchId;
	}

	public void setSubstituteTchId(String substituteTchId) {
		this.substituteTchId = substituteTchId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSubstituteHours() {
		return substituteHours;
	}

	public void setSubstituteHours(String substituteHours) {
		this.substituteHours = substituteHours;
	}

	public String getSubstituteDays() {
		return substituteDays;
	}

	public void setSubstituteDays(String substituteDays) {
		this.substituteDays = substituteDays;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getLeaveId() {
		return leaveId;
	}

	public void setLeaveId(String leaveId) {
		this.leaveId = leaveId;
	}

	public List<SubstituteCourses> getSubstituteList() {
		return substituteList;
	}

	public void setSubstituteList(List<SubstituteCourses> substituteList) {
		this.substituteList = substituteList;
	}

}
