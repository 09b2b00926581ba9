/*
 * Holds the attendance row for one student, with the id, name, leave flag and normal flag all kept
 * as Strings behind getters and setters.
 */
package com.xiao.teacher.bean;

public class InOrOutSchClassAttendanceDetail {
	private String isLeave;
	private String studentName;
	private String studentId;
	private String isnormal;

	public String getIsLeave() {
		return isLeave;
	}

	public void setIsLeave(String isLeave) {
		this.isLeave = isLeave;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getIsnormal() {
		return isnormal;
	}

	public void setIsnormal(String isnormal) {
		this.isnormal = isnormal;
	}

	@Override
	public String toString() {
		// Prints name, id, normal flag and then leave flag, an order different from the field
		// declarations; nulls print as null.
		return "InOrOutSchClassAttendanceDetail [studentName=" + studentName
				+ ", studentId=" + studentId + ", isnormal=" + isnormal
				+ ", isLeave=" + isLeave + "]";
	}

}
