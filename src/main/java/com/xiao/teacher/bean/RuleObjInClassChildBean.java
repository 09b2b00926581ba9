/*
 * One class inside a grade group, built from class id, name and grade value, with a selection flag
 * and a chosen count. Equality and hash use only the three constructor values, so toggling isCheck
 * or haveChooseNum never changes how the object behaves in a HashSet or in List.contains.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * @功能描述：按班级选择适用对象子类Bean
 */
public class RuleObjInClassChildBean implements Serializable{
	private String classId;
	private String className;
	private String gradeValue;
	/**
	 * Starts false; the constructor leaves it and haveChooseNum at their defaults.
	 */
	private boolean isCheck;
	private int haveChooseNum;
	
	
	public RuleObjInClassChildBean(String classId, String className,
			String gradeValue) {
		this.classId = classId;
		this.className = className;
		this.gradeValue = gradeValue;
	}
	
	

	public int getHaveChooseNum() {
		return haveChooseNum;
	}



	public void setHaveChooseNum(int haveChooseNum) {
		this.haveChooseNum = haveChooseNum;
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



	/**
	 * classId, className and gradeValue must be non-null because each is dereferenced; the
	 * getClass comparison means a subclass instance never equals this one.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RuleObjInClassChildBean that = (RuleObjInClassChildBean) o;

		return classId.equals(that.classId) && className.equals(that.className) && gradeValue.equals(that.gradeValue);

	}

	/**
	 * Mixes the same three fields with the usual 31 multiplier, so objects that are equal always
	 * share a hash; it needs the same non-null fields as equals.
	 */
	@Override
	public int hashCode() {
		int result = classId.hashCode();
		result = 31 * result + className.hashCode();
		result = 31 * result + gradeValue.hashCode();
		return result;
	}
}
