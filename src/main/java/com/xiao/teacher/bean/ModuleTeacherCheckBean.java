/*
 * Collects a teacher's attendance check data: hour and minute strings, several flags, a week
 * value, a location bean, a list of ModuelTeacherCheckGoOrBackWorkBean entries and a list of leave
 * entries. It only stores and returns these values.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * Description:老师考勤
 */
public class ModuleTeacherCheckBean {
	/**
	 * InSchoolHours and InSchoolMinutes start with a capital letter, but their accessors are
	 * getInSchoolHours and getInSchoolMinutes, so the bean property names are inSchoolHours and
	 * inSchoolMinutes.
	 */
	private String InSchoolHours; //考勤时间
	private String InSchoolMinutes; //考勤时间
	private String groupName; //多家地点匹配的结果
	/**
	 * showTimeFlag and useLocationFlag are Strings rather than booleans, so checks compare text
	 * and must allow for a null value.
	 */
	private String showTimeFlag; //可以考勤的时间
	private String type; //正确的考勤类型
	private String week; //星期几
	private String useLocationFlag; //是否开启考勤
	
	private ModuleTeacherCheckLocationBean checkLocation;//园地位置
	private List<ModuelTeacherCheckGoOrBackWorkBean> list;
	private List<ModuleTeacherCheckLeave> leaveInfos;
	
	/**
	 * 构造方法
	 */
	public ModuleTeacherCheckBean() {
	}

	/**
	 * Parameter order differs from field order: checkLocation comes third, after the two time
	 * strings and before groupName; the String parameters share one type, so swapping any two of
	 * them compiles and stores the wrong value.
	 */
	public ModuleTeacherCheckBean(String inSchoolHours, String inSchoolMinutes,
			ModuleTeacherCheckLocationBean checkLocation, String groupName, String showTimeFlag, String type,
			String week, String useLocationFlag, List<ModuelTeacherCheckGoOrBackWorkBean> list,
			List<ModuleTeacherCheckLeave> leaveInfos) {
		// No this prefix is needed here because the field names start with a capital letter and so
		// differ from the lowercase parameter names.
		InSchoolHours = inSchoolHours;
		InSchoolMinutes = inSchoolMinutes;
		this.checkLocation = checkLocation;
		this.groupName = groupName;
		this.showTimeFlag = showTimeFlag;
		this.type = type;
		this.week = week;
		this.useLocationFlag = useLocationFlag;
		this.list = list;
		this.leaveInfos = leaveInfos;
	}
	
	/***********getter and setter***********/
	
	public String getInSchoolHours() {
		return InSchoolHours;
	}

	public void setInSchoolHours(String inSchoolHours) {
		InSchoolHours = inSchoolHours;
	}

	public String getInSchoolMinutes() {
		return InSchoolMinutes;
	}

	public void setInSchoolMinutes(String inSchoolMinutes) {
		InSchoolMinutes = inSchoolMinutes;
	}

	public ModuleTeacherCheckLocationBean getCheckLocation() {
		return checkLocation;
	}

	public void setCheckLocation(ModuleTeacherCheckLocationBean checkLocation) {
		this.checkLocation = checkLocation;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getShowTimeFlag() {
		return showTimeFlag;
	}

	public void setShowTimeFlag(String showTimeFlag) {
		this.showTimeFlag = showTimeFlag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getUseLocationFlag() {
		return useLocationFlag;
	}

	public void setUseLocationFlag(String useLocationFlag) {
		this.useLocationFlag = useLocationFlag;
	}

	public List<ModuelTeacherCheckGoOrBackWorkBean> getList() {
		return list;
	}

	public void setList(List<ModuelTeacherCheckGoOrBackWorkBean> list) {
		this.list = list;
	}

	public List<ModuleTeacherCheckLeave> getLeaveInfos() {
		return leaveInfos;
	}

	public void setLeaveInfos(List<ModuleTeacherCheckLeave> leaveInfos) {
		this.leaveInfos = leaveInfos;
	}
	
	

}
