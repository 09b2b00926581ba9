/*
 * Serializable holder of ten strings for one timetable slot: week, pitch, replacement date, title,
 * teacher, course and class ids, teacher name, week number and pitch index. It has the same shape
 * as TimeTableClassSaveBList but uses plain or t-prefixed names. Like that class, it stores every
 * value as given without checks.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure, and any
 * field change alters it.
 */
public class TimeTableClassSaveTList implements Serializable {
	
	private String week;
	private String pitch;
	private String replaceDate;
	private String title;
	private String tTeacherId;
	private String tCourseId;
	private String tClassId;
	private String tTeacherName;
	private String weekNum;
	private String pitchIndex;

	

	public TimeTableClassSaveTList() {
		super();
	}
	
	/**
	 * The ten string parameters come in a fixed order the compiler cannot enforce: week, pitch,
	 * replaceDate, title, teacher id, course id, class id, teacher name, weekNum, pitchIndex.
	 */
	public TimeTableClassSaveTList(String week, String pitch,
			String replaceDate, String title, String tTeacherId,
			String tCourseId, String tClassId, String tTeacherName,
			String weekNum,String pitchIndex) {
		super();
		this.week = week;
		this.pitch = pitch;
		this.replaceDate = replaceDate;
		this.title = title;
		this.tTeacherId = tTeacherId;
		this.tCourseId = tCourseId;
		this.tClassId = tClassId;
		this.tTeacherName = tTeacherName;
		this.weekNum = weekNum;
		this.pitchIndex = pitchIndex;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getPitch() {
		return pitch;
	}
	public void setPitch(String pitch) {
		this.pitch = pitch;
	}
	public String getReplaceDate() {
		return replaceDate;
	}
	public void setReplaceDate(String replaceDate) {
		this.replaceDate = replaceDate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * The t-prefixed fields get accessors with a lower-case t right after get or set, such as
	 * gettTeacherId; callers must use that exact spelling.
	 */
	public String gettTeacherId() {
		return tTeacherId;
	}
	public void settTeacherId(String tTeacherId) {
		this.tTeacherId = tTeacherId;
	}
	public String gettCourseId() {
		return tCourseId;
	}
	public void settCourseId(String tCourseId) {
		this.tCourseId = tCourseId;
	}
	public String gettClassId() {
		return tClassId;
	}
	public void settClassId(String tClassId) {
		this.tClassId = tClassId;
	}
	public String gettTeacherName() {
		return tTeacherName;
	}
	public void settTeacherName(String tTeacherName) {
		this.tTeacherName = tTeacherName;
	}
	public String getWeekNum() {
		return weekNum;
	}
	public void setWeekNum(String weekNum) {
		this.weekNum = weekNum;
	}

	public String getPitchIndex() {
		return pitchIndex;
	}

	public void setPitchIndex(String pitchIndex) {
		this.pitchIndex = pitchIndex;
	}
	
}
