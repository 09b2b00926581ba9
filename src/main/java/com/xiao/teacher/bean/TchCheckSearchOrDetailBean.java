/*
 * Holds one row shared by the inspection search screen and the inspection main screen: violator,
 * date, message, tourId and isRead, all Strings. It has no equals of its own, so rows compare by
 * identity.
 */
package com.xiao.teacher.bean;

/**
 * 巡检搜索界面和巡检主界面实体类，只是接口不同
 * 
 */
public class TchCheckSearchOrDetailBean {
	private String violatorName;
	private String tourDate;
	private String msg;
	private String tourId;
	private String isRead;

	public TchCheckSearchOrDetailBean() {
		super();
	}

	/**
	 * Five Strings in field order ending with isRead; swapping any two compiles without complaint.
	 */
	public TchCheckSearchOrDetailBean(String violatorName, String tourDate, String msg, String tourId, String isRead) {
		this.violatorName = violatorName;
		this.tourDate = tourDate;
		this.msg = msg;
		this.tourId = tourId;
		this.isRead = isRead;
	}

	public String getViolatorName() {
		return violatorName;
	}

	public void setViolatorName(String violatorName) {
		this.violatorName = violatorName;
	}

	public String getTourDate() {
		return tourDate;
	}

	public void setTourDate(String tourDate) {
		this.tourDate = tourDate;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTourId() {
		return tourId;
	}

	public void setTourId(String tourId) {
		this.tourId = tourId;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
