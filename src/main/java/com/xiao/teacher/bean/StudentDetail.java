/*
 * Holds one student's profile as eight String fields plus a list of Parent entries. Getters and
 * setters store and return values unchanged, and the parent list getter hands back the stored list
 * itself rather than a copy, so edits through it change this object.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 学生详细信息
 */
public class StudentDetail {
	private String className;// 班级名字
	private List<Parent> parentList;// 父母列表
	private String studentAddr;// 家庭住址
	private String studentCode;// 学生id号
	private String studentName;// 学生名字
	private String studnetSex;// 性别
	private String dormitory;// 宿舍
	private String itemsName;
	private String studentHeadUrl;// 头像
	/**
	 * Prints all nine fields, in an order that differs from the declarations and with className
	 * labelled class_Name; parentList is added through its own toString, and a null list prints as
	 * null.
	 */
	@Override
	public String toString() {
		return "StudentDetail [class_Name=" + className + ", parentList="
				+ parentList + ", studentAddr=" + studentAddr
				+ ", studentCode=" + studentCode + ", studentName="
				+ studentName + ", studnetSex=" + studnetSex
				+ ", studentHeadUrl=" + studentHeadUrl + ", itemsName="
				+ itemsName + ", dormitory="
				+ dormitory + "]";
	}
	public String getItemsName() {
		return itemsName;
	}
	public void setItemsName(String itemsName) {
		this.itemsName = itemsName;
	}

	public String getDormitory() {
		return dormitory;
	}
	public void setDormitory(String dormitory) {
		this.dormitory = dormitory;
	}
	public String getStudentHeadUrl() {
		return studentHeadUrl;
	}
	public void setStudentHeadUrl(String studentHeadUrl) {
		this.studentHeadUrl = studentHeadUrl;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public List<Parent> getParentList() {
		return parentList;
	}
	public void setParentList(List<Parent> parentList) {
		this.parentList = parentList;
	}
	public String getStudentAddr() {
		return studentAddr;
	}
	public void setStudentAddr(String studentAddr) {
		this.studentAddr = studentAddr;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	/**
	 * The studnetSex spelling is shared by field, getter and setter, so any code that maps
	 * properties by name must use that spelling.
	 */
	public String getStudnetSex() {
		return studnetSex;
	}
	public void setStudnetSex(String studnetSex) {
		this.studnetSex = studnetSex;
	}
	
}
