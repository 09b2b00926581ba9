/*
 * Serializable holder of ten strings describing one timetable slot: week, pitch, replacement date,
 * title, teacher, course and class ids, teacher name, week number and pitch index. It mirrors
 * TimeTableClassSaveTList field for field, with a b prefix on every name, so code copying between
 * the two must map each field by hand.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and adding
 * or renaming a field changes it for any stored serialized copies.
 */
public class TimeTableClassSaveBList implements Serializable{

	private String bWeek;
	private String bPitch;
	private String bReplaceDate;
	private String bTitle;
	private String bTeacherId;
	private String bCourseId;
	private String bClassId;
	private String bTeacherName;
	private String bWeekNum;
	private String bpitchIndexNum;
	
	

	public TimeTableClassSaveBList() {
		super();
	}

	/**
	 * All ten parameters are strings, so swapping two of them still compiles and silently stores
	 * the values in the wrong fields; keep argument order exactly as declared.
	 */
	public TimeTableClassSaveBList(String bWeek, String bPitch,
			String bReplaceDate, String bTitle, String bTeacherId,
			String bCourseId, String bClassId, String bTeacherName,
			String bWeekNum,String bpitchIndexNum) {
		super();
		this.bWeek = bWeek;
		this.bPitch = bPitch;
		this.bReplaceDate = bReplaceDate;
		this.bTitle = bTitle;
		this.bTeacherId = bTeacherId;
		this.bCourseId = bCourseId;
		this.bClassId = bClassId;
		this.bTeacherName = bTeacherName;
		this.bWeekNum = bWeekNum;
		this.bpitchIndexNum = bpitchIndexNum;
	}

	public String getbWeek() {
		return bWeek;
	}

	public void setbWeek(String bWeek) {
		this.bWeek = bWeek;
	}

	public String getbPitch() {
		return bPitch;
	}

	public void setbPitch(String bPitch) {
		this.bPitch = bPitch;
	}

	public String getbReplaceDate() {
		return bReplaceDate;
	}

	public void setbReplaceDate(String bReplaceDate) {
		this.bReplaceDate = bReplaceDate;
	}

	public String getbTitle() {
		return bTitle;
	}

	public void setbTitle(String bTitle) {
		this.bTitle = bTitle;
	}

	public String getbTeacherId() {
		return bTeacherId;
	}

	public void setbTeacherId(String bTeacherId) {
		this.bTeacherId = bTeacherId;
	}

	public String getbCourseId() {
		return bCourseId;
	}

	public void setbCourseId(String bCourseId) {
		this.bCourseId = bCourseId;
	}

	public String getbClassId() {
		return bClassId;
	}

	public void setbClassId(String bClassId) {
		this.bClassId = bClassId;
	}

	public String getbTeacherName() {
		return bTeacherName;
	}

	public void setbTeacherName(String bTeacherName) {
		this.bTeacherName = bTeacherName;
	}

	public String getbWeekNum() {
		return bWeekNum;
	}

	public void setbWeekNum(String bWeekNum) {
		this.bWeekNum = bWeekNum;
	}
	

	/**
	 * These accessors capitalise the B, while the others keep a lower-case b right after get or
	 * set; callers and any name-based mapping must use the exact spelling.
	 */
	public String getBpitchIndexNum() {
		return bpitchIndexNum;
	}

	public void setBpitchIndexNum(String bpitchIndexNum) {
		this.bpitchIndexNum = bpitchIndexNum;
	}
	
}
