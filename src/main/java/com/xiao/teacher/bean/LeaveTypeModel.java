/*
 * Pairs a leave name string with an int type code; an unset type reads as 0, the int default.
 */
package com.xiao.teacher.bean;

public class LeaveTypeModel {
	private String leaveType;
	private int type;
	
	/**********get and set**********/
	public String getLeaveType() {
		return leaveType;
	}
	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
