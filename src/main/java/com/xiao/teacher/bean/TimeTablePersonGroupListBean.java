package com.xiao.teacher.bean;

import java.util.List;

/**
 * 个人课表的一行 (一节课): pitchName, its time, and one cell per day of the week header; a cell
 * names the course and the class the teacher gives it in.
 */
public class TimeTablePersonGroupListBean {

	private String pitchName;
	private String startTime;
	private String endTime;
	private List<TimeTableClassChildListBean> weekday;

	public String getPitchName() {
		return pitchName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<TimeTableClassChildListBean> getWeekday() {
		return weekday;
	}
}
