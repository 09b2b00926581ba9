/*
 * Groups the classes of one grade for choosing which classes a rule applies to: grade identifiers
 * and name, a class type, a chosen count and the list of RuleObjInClassChildBean children. The
 * count is a separate field that the caller keeps in step with the children's check flags; nothing
 * here recomputes it.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @功能描述：按班级选择适用对象父类Bean
 */
public class RuleObjInClass implements Serializable {
	
	private String gradeValue;
	private String classType;
	private String gradeIndex;
	private String grade;
	private String gradeName;
	/**
	 * Starts at 0 and changes only through setHaveChooseNum.
	 */
	private int haveChooseNum;
	/**
	 * Null until setClassList is called; the setter keeps the given list, not a copy.
	 */
	private List<RuleObjInClassChildBean> classList;
	
	public String getGradeValue() {
		return gradeValue;
	}
	public void setGradeValue(String gradeValue) {
		this.gradeValue = gradeValue;
	}
	public int getHaveChooseNum() {
		return haveChooseNum;
	}
	public void setHaveChooseNum(int haveChooseNum) {
		this.haveChooseNum = haveChooseNum;
	}
	public String getClassType() {
		return classType;
	}
	public void setClassType(String classType) {
		this.classType = classType;
	}
	public String getGradeIndex() {
		return gradeIndex;
	}
	public void setGradeIndex(String gradeIndex) {
		this.gradeIndex = gradeIndex;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public List<RuleObjInClassChildBean> getClassList() {
		return classList;
	}
	public void setClassList(List<RuleObjInClassChildBean> classList) {
		this.classList = classList;
	}
	
	
}
