package com.xiao.teacher.bean;

/**
 * 课表的一格: the course (name, courseId) a teacher gives a class on one day of the week header
 * (week is the index of that day in workDayList) at one pitch. isLeave "1": the teacher is on
 * leave. flg, colorFlg and flgClick are kept on the phone: flg marks a chosen cell, colorFlg
 * whose lesson it is (0 调课, 1 被调课), flgClick whether a click has chosen it (1) or not (0).
 */
public class TimeTableClassChildListBean {

	private String name;
	private String courseId;
	private String teacherId;
	private String teacherName;
	private String classId;
	private String className;
	private String day;
	private String week;
	private String pitchIndex;
	private String startTime;
	private String endTime;
	private String isLeave;
	private boolean flg;
	private int colorFlg;
	private int flgClick;

	public TimeTableClassChildListBean(String name, String courseId, String teacherId, String teacherName,
			String classId, String className, String day, String week, String pitchIndex, String startTime,
			String endTime, String isLeave, boolean flg, int colorFlg, int flgClick) {
		this.name = name;
		this.courseId = courseId;
		this.teacherId = teacherId;
		this.teacherName = teacherName;
		this.classId = classId;
		this.className = className;
		this.day = day;
		this.week = week;
		this.pitchIndex = pitchIndex;
		this.startTime = startTime;
		this.endTime = endTime;
		this.isLeave = isLeave;
		this.flg = flg;
		this.colorFlg = colorFlg;
		this.flgClick = flgClick;
	}

	public String getName() {
		return name;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getClassName() {
		return className;
	}

	public String getWeek() {
		return week;
	}

	public String getPitchIndex() {
		return pitchIndex;
	}

	public String getIsLeave() {
		return isLeave;
	}

	public boolean isFlg() {
		return flg;
	}

	public void setFlg(boolean flg) {
		this.flg = flg;
	}

	public int getColorFlg() {
		return colorFlg;
	}

	public void setColorFlg(int colorFlg) {
		this.colorFlg = colorFlg;
	}

	public int getFlgClick() {
		return flgClick;
	}

	public void setFlgClick(int flgClick) {
		this.flgClick = flgClick;
	}
}
