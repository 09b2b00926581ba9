/*
 * One student offered when choosing who a rule applies to, with id, name, class, grade and display
 * details plus a selection flag. Identity rests on the student id when present and on the name
 * only when the id is null; class, grade, sex, code, photo URL and the selection flag never affect
 * equals or hashCode, so a student can be found in a set or list whatever state its flag is in.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * @功能描述：按学生选择适用对象Bean
 */
public class RuleObjInStudent implements Serializable{
	private String studentId;
	private String studentName;
	private String classId;
	private String className;
	private String studentSex;
	private String studentCode;
	private String headUrl;
	private String gradeValue;
	
	/**
	 * Sex, code and head URL are left null and the flag false; they are filled through setters
	 * afterwards.
	 */
	public RuleObjInStudent(String studentId, String studentName, String classId, String className, String gradeValue) {
		this.studentId = studentId;
		this.studentName = studentName;
		this.classId = classId;
		this.className = className;
		this.gradeValue = gradeValue;
	}

	/**
	 * Declared after the constructor but still an ordinary instance field, starting false.
	 */
	private boolean isCheck;
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RuleObjInStudent that = (RuleObjInStudent) o;

		// 有学生id时只按id比较，否则按姓名比较
		if (studentId != null) return studentId.equals(that.studentId);
		// Reached only when this id is null: an object with an id never equals one without, even
		// with matching names, so (null, "A") against ("7", "A") gives false.
		if (that.studentId != null) return false;
		return studentName != null ? studentName.equals(that.studentName) : that.studentName == null;

	}

	/**
	 * When an id is present only the id is hashed; otherwise a null name adds 0. For example, a null id gives 31*0 plus the name hash, and both
	 * null give 0.
	 */
	@Override
	public int hashCode() {
		int result = studentId != null ? studentId.hashCode() : 0;
		if (studentId != null) return result;
		result = 31 * result + (studentName != null ? studentName.hashCode() : 0);
		return result;
	}

	public String getStudentId() {
		return studentId;
	}
	/**
	 * Changing the id or name of an object already held in a HashSet or HashMap changes its hash,
	 * so it should be removed before the change and added again after.
	 */
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getStudentSex() {
		return studentSex;
	}
	public void setStudentSex(String studentSex) {
		this.studentSex = studentSex;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getGradeValue() {
		return gradeValue;
	}

	public void setGradeValue(String gradeValue) {
		this.gradeValue = gradeValue;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
