/*
 * Describes one timetable row: course name, pitch name, a time string and a teacher name. It
 * defines toString for logging, plus equals and hashCode over all four fields, so
 * TimeTableDetailInfo can compare whole row lists.
 */
package com.xiao.teacher.bean;

public class TimeTableDetailItemInfo {

	private String courseName;
	private String pitchName;
	private String sTime;
	private String teachername;
	
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getPitchName() {
		return pitchName;
	}
	public void setPitchName(String pitchName) {
		this.pitchName = pitchName;
	}
	/**
	 * The getter and setter keep the lower-case s of the field sTime, giving getsTime and
	 * setsTime.
	 */
	public String getsTime() {
		return sTime;
	}
	public void setsTime(String sTime) {
		this.sTime = sTime;
	}
	public String getTeachername() {
		return teachername;
	}
	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}
	
	
	@Override
	public String toString() {
		return "TimeTableDetailItemInfo [courseName=" + courseName
				+ ", pitchName=" + pitchName + ", sTime=" + sTime
				+ ", teachername=" + teachername + "]";
	}
	/**
	 * Folds the four field hashes in declaration order, each step computing result = 31 * result +
	 * fieldHash, with null counting as 0; all-null fields give 31^4 = 923521. Equal objects get
	 * equal hashes because equals checks the same four fields.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((courseName == null) ? 0 : courseName.hashCode());
		result = prime * result
				+ ((pitchName == null) ? 0 : pitchName.hashCode());
		result = prime * result + ((sTime == null) ? 0 : sTime.hashCode());
		result = prime * result
				+ ((teachername == null) ? 0 : teachername.hashCode());
		return result;
	}
	/**
	 * Two rows are equal only when their classes match exactly and each of the four fields is
	 * either null in both or equal by String.equals. Case and spaces count, so "Math" and "math "
	 * differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TimeTableDetailItemInfo other = (TimeTableDetailItemInfo) obj;
		if (courseName == null) {
			if (other.courseName != null)
				return false;
		} else if (!courseName.equals(other.courseName))
			return false;
		if (pitchName == null) {
			if (other.pitchName != null)
				return false;
		} else if (!pitchName.equals(other.pitchName))
			return false;
		if (sTime == null) {
			if (other.sTime != null)
				return false;
		} else if (!sTime.equals(other.sTime))
			return false;
		if (teachername == null) {
			if (other.teachername != null)
				return false;
		} else if (!teachername.equals(other.teachername))
			return false;
		return true;
	}
	
}
