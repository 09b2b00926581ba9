/*
 * Holds one student's attendance check record as five plain String fields, filled through setters
 * and read through getters with no validation or conversion.
 */
package com.xiao.teacher.bean;

public class InOrOutSchStuAttendanceDetail {
	private String checkFullTime;
	private String checkTime;
	/**
	 * isnormal is text, not a boolean, so callers compare its string value rather than testing it
	 * as true or false.
	 */
	private String isnormal;
	private String receiverImg;
	private String type;
	
	/***********getter and setter***********/
	
	public String getCheckFullTime() {
		return checkFullTime;
	}

	public void setCheckFullTime(String checkFullTime) {
		this.checkFullTime = checkFullTime;
	}

	public String getReceiverImg() {
		return receiverImg;
	}

	public void setReceiverImg(String receiverImg) {
		this.receiverImg = receiverImg;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsnormal() {
		return isnormal;
	}

	public void setIsnormal(String isnormal) {
		this.isnormal = isnormal;
	}

	/***********构造方法***********/
	public InOrOutSchStuAttendanceDetail() {
		super();
	}

	/**
	 * Prints only checkTime, type and isnormal; checkFullTime and receiverImg do not appear in the
	 * text, so a logged instance does not show them.
	 */
	@Override
	public String toString() {
		return "InOrOutSchStuAttendanceDetail [checkTime=" + checkTime + ", type=" + type + ", isnormal=" + isnormal
				+ "]";
	}
	
	
}
