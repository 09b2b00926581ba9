/*
 * Pairs a calendar date string with a color string so that a duty calendar can show each date in
 * its own color.
 */
package com.xiao.teacher.bean;

//用于值日日历显示不同的颜色
public class DutyCalendarColor {

	private String calendarDate;
	
	/**
	 * Both fields are stored as given, with no check of the date or color format, and both are
	 * null until set.
	 */
	private String color;

	public String getCalendarDate() {
		
		return calendarDate;
		
	}

	public void setCalendarDate(String calendarDate) {
		
		this.calendarDate = calendarDate;
		
	}

	public String getColor() {
		
		return color;
		
	}

	public void setColor(String color) {
		
		this.color = color;
		
	}
	
	
	
}
