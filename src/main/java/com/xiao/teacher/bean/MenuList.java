/*
 * Describes one history menu entry with id, date range, teacher name and status, plus a selection
 * flag; it implements Serializable for Java serialization.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * Description:历史食谱
 */
public class MenuList implements Serializable{
	private String menuId;
	private String dateRange;
	private String teacherName;
	/**
	 * status is free text with no check on allowed values.
	 */
	private String status;
	/**
	 *  是否是选中的历史食谱
	 */
	private boolean isFirstHistory;
	
	/***********getter and setter***********/
	
	public boolean isFirstHistory() {
		return isFirstHistory;
	}

	/**
	 * isFirstHistory and setFirstHistory form a bean property named firstHistory; the flag starts
	 * false and is not included in toString.
	 */
	public void setFirstHistory(boolean isFirstHistory) {
		this.isFirstHistory = isFirstHistory;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getDateRange() {
		return dateRange;
	}

	public void setDateRange(String dateRange) {
		this.dateRange = dateRange;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "MenuList [menuId=" + menuId + ", dateRange=" + dateRange
				+ ", teacherName=" + teacherName + ", status=" + status + "]";
	}

	
	
	
}
