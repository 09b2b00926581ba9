/*
 * Models a month of attendance as a three-level tree. This object holds a group name, three count
 * strings and a list of MonthInfo. Each MonthInfo holds an error type, a description and a list of
 * MonthInfoChildList rows. All values are strings stored as given.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class TeacherAttendanceMonthInfo {
   private String groupName;
   /**
    * Counts are kept as text, so any arithmetic needs parsing by the caller, and each may be null
    * while unset.
    */
   private String shouldAtt;
   private String normalAtt;
   private String workHours;
   private List<MonthInfo> list;
   
   
   
   public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getShouldAtt() {
	return shouldAtt;
}
public void setShouldAtt(String shouldAtt) {
	this.shouldAtt = shouldAtt;
}
public String getNormalAtt() {
	return normalAtt;
}
public void setNormalAtt(String normalAtt) {
	this.normalAtt = normalAtt;
}
public String getWorkHours() {
	return workHours;
}
public void setWorkHours(String workHours) {
	this.workHours = workHours;
}
public List<MonthInfo> getList() {
	return list;
}
public void setList(List<MonthInfo> list) {
	this.list = list;
}
/**
 * This is an inner (non-static) class, so every instance holds a hidden reference to an enclosing
 * TeacherAttendanceMonthInfo. Code outside must create it as outer.new MonthInfo().
 */
public class MonthInfo{
	 private String errType;
	 private String errDesc;
	 private List<MonthInfoChildList> childList;
	 
	 
	 
	 
	public String getErrType() {
		return errType;
	}
	public void setErrType(String errType) {
		this.errType = errType;
	}
	public String getErrDesc() {
		return errDesc;
	}
	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}
	public List<MonthInfoChildList> getChildList() {
		return childList;
	}
	public void setChildList(List<MonthInfoChildList> childList) {
		this.childList = childList;
	}
	 
}
	/**
	 * This is also an inner class of TeacherAttendanceMonthInfo, not of MonthInfo, even though
	 * MonthInfo lists hold it. It keeps one row per occurrence with day, time, detail and status
	 * strings.
	 */
	public class MonthInfoChildList{
		  private String happenDay;
		  private String happenTime;
		  private String detail;
		  private String leaveStatus;
		  
		  
		  
		  
		public String getHappenDay() {
			return happenDay;
		}
		public void setHappenDay(String happenDay) {
			this.happenDay = happenDay;
		}
		public String getHappenTime() {
			return happenTime;
		}
		public void setHappenTime(String happenTime) {
			this.happenTime = happenTime;
		}
		public String getDetail() {
			return detail;
		}
		public void setDetail(String detail) {
			this.detail = detail;
		}
		public String getLeaveStatus() {
			return leaveStatus;
		}
		public void setLeaveStatus(String leaveStatus) {
			this.leaveStatus = leaveStatus;
		}
		
	}
	}
