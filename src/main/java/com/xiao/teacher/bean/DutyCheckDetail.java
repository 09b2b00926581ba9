/*
 * Serializable record of one duty check. It holds the date, weekday and week count, department and
 * duty range and item ids and names, the checking teacher's name, free-text content and an
 * edit-permission flag. Attached images come as DutyCheckDetailUrl entries. All values besides the
 * image list are Strings. Two fields, dutyTableRangeId and dutyItemName, are declared after their
 * accessors, which Java allows and which has no effect here because neither has an initializer.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class DutyCheckDetail  implements Serializable{

	/**
	 * Fixed at 1L so serialized instances stay readable across recompiles; changing it makes
	 * earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String dutyDate;
	
	/**
	 * An edit-permission flag stored as a String, so checks against it are string comparisons.
	 */
	private String isCanEdit;
	
	private String dutyCheckId;
	
	private String departmentId;
	
	private String dutyRangeId;
	
	private String dutyItemId;
	
	private String departmentName;
	
	/**
	 * Week count stored as a String and never parsed here.
	 */
	private String weekTimes;
	
	private String weekDay;
	
	private String content;
	
	private String dutyRangeName;
	
	private String teacherName;
	
	/**
	 * Elements must be serializable for this record to serialize; DutyCheckDetailUrl implements
	 * Serializable.
	 */
	private List<DutyCheckDetailUrl> urlList;

	public String getDutyTableRangeId() {
		return dutyTableRangeId;
	}

	public void setDutyTableRangeId(String dutyTableRangeId) {
		this.dutyTableRangeId = dutyTableRangeId;
	}

	/**
	 * Declared below its accessors; where a field is declared does not affect access from methods.
	 */
	private String dutyTableRangeId;
	
	public String getIsCanEdit() {
		
		return isCanEdit;
		
	}

	public void setIsCanEdit(String isCanEdit) {
		
		this.isCanEdit = isCanEdit;
		
	}

	public String getDutyCheckId() {
		
		return dutyCheckId;
		
	}

	public void setDutyCheckId(String dutyCheckId) {
		
		this.dutyCheckId = dutyCheckId;
		
	}

	public String getDepartmentId() {
		
		return departmentId;
		
	}

	public void setDepartmentId(String departmentId) {
		
		this.departmentId = departmentId;
		
	}

	public String getDutyRangeId() {
		
		return dutyRangeId;
		
	}

	public void setDutyRangeId(String dutyRangeId) {
		
		this.dutyRangeId = dutyRangeId;
		
	}

	public String getDutyItemId() {
		
		return dutyItemId;
		
	}

	public void setDutyItemId(String dutyItemId) {
		
		this.dutyItemId = dutyItemId;
		
	}

	public String getDepartmentName() {
		
		return departmentName;
		
	}

	public void setDepartmentName(String departmentName) {
		
		this.departmentName = departmentName;
		
	}

	public String getWeekTimes() {
		
		return weekTimes;
		
	}

	public void setWeekTimes(String weekTimes) {
		
		this.weekTimes = weekTimes;
		
	}

	public String getDutyDate() {
		
		return dutyDate;
		
	}

	public void setDutyDate(String dutyDate) {
		
		this.dutyDate = dutyDate;
		
	}

	public String getWeekDay() {
		
		return weekDay;
		
	}

	public void setWeekDay(String weekDay) {
		
		this.weekDay = weekDay;
		
	}

	public String getContent() {
		
		return content;
		
	}

	public void setContent(String content) {
		
		this.content = content;
		
	}

	public String getDutyRangeName() {
		
		return dutyRangeName;
		
	}

	public void setDutyRangeName(String dutyRangeName) {
		
		this.dutyRangeName = dutyRangeName;
		
	}

	public String getTeacherName() {
		
		return teacherName;
		
	}

	public void setTeacherName(String teacherName) {
		
		this.teacherName = teacherName;
		
	}

	public List<DutyCheckDetailUrl> getUrlList() {
		
		return urlList;
		
	}

	public void setUrlList(List<DutyCheckDetailUrl> urlList) {
		
		this.urlList = urlList;
		
	}

	/**
	 * Static accessor that returns the constant 1L; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		
		return serialVersionUID;
		
	}

	@Override
	public String toString() {
		// urlList prints through List.toString, which calls each DutyCheckDetailUrl's toString;
		// for example, one image with unset fields gives "urlList=[DutyCheckDetailUrl [url=null,
		// dutyCheckImgId=null]]".
		return "DutyCheckDetail [isCanEdit=" + isCanEdit + ", dutyCheckId="
				+ dutyCheckId + ", departmentId=" + departmentId
				+ ", dutyRangeId=" + dutyRangeId + ", dutyItemId=" + dutyItemId
				+ ", departmentName=" + departmentName + ", weekTimes="
				+ weekTimes + ", dutyDate=" + dutyDate + ", weekDay="
				+ weekDay + ", content=" + content + ", dutyRangeName="
				+ dutyRangeName + ", teacherName=" + teacherName
				+ ", urlList=" + urlList + "]";
	}

	public String getDutyItemName() {
		return dutyItemName;
	}

	public void setDutyItemName(String dutyItemName) {
		this.dutyItemName = dutyItemName;
	}

	/**
	 * Like dutyTableRangeId, this field comes after its accessors and reads null until set.
	 */
	private String dutyItemName;
	
}
