package com.xiao.teacher.bean;

/**
 * 课表顶部的一天 (workDayList): day is the date "yyyy.MM.dd", dayName the weekday shown, e.g. 星期一.
 */
public class TimeTableWeekBean {

	private String day;
	private String dayName;

	public String getDay() {
		return day;
	}

	public String getDayName() {
		return dayName;
	}
}
