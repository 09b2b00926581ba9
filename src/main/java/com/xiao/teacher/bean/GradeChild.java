/*
 * Pairs a course name with an int course id through getters and setters; the id reads 0 until it
 * is set.
 */
package com.xiao.teacher.bean;

public class GradeChild {
	private String courseName;
	private int resultCourseId;
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public int getResultCourseId() {
		return resultCourseId;
	}
	public void setResultCourseId(int resultCourseId) {
		this.resultCourseId = resultCourseId;
	}
	
}
