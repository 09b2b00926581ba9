/*
 * Carries one entry for the left-hand rule management list: a rule id, grade name, type label,
 * creation date, title, target type, the students and classes it covers, and read, edit and
 * correction flags. It does not implement Serializable, unlike several neighbouring beans, so Java
 * serialization of it fails. Every field is a String with a plain getter and setter and no checks,
 * so nulls and any text pass through unchanged.
 */
package com.xiao.teacher.bean;

/**
 * @功能描述：考核管理左侧Bean
 */
public class RuleManageHomeLeftBean {
	private String ruleId;
	private String gradeName;
	private String typeZh;
	private String createDate;
	private String title;
	private String objectType;
	/**
	 * Student names and ids are each one string; splitting them into individual students is not
	 * done here.
	 */
	private String studentNames;
	private String studentIds;
	/**
	 * The class and class-name strings sit side by side with no link between them enforced by this
	 * bean.
	 */
	private String classes;
	private String classNames;
	/**
	 * The read, edit and correction flags are text, not booleans, so callers compare string values
	 * themselves; no accepted values are defined here.
	 */
	private String readed;
	private String isCanEdit;
	private String correctionFlag;

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getTypeZh() {
		return typeZh;
	}

	public void setTypeZh(String typeZh) {
		this.typeZh = typeZh;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getStudentNames() {
		return studentNames;
	}

	public void setStudentNames(String studentNames) {
		this.studentNames = studentNames;
	}

	public String getStudentIds() {
		return studentIds;
	}

	public void setStudentIds(String studentIds) {
		this.studentIds = studentIds;
	}

	public String getClasses() {
		return classes;
	}

	public void setClasses(String classes) {
		this.classes = classes;
	}

	public String getClassNames() {
		return classNames;
	}

	public void setClassNames(String classNames) {
		this.classNames = classNames;
	}

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	public String getIsCanEdit() {
		return isCanEdit;
	}

	public void setIsCanEdit(String isCanEdit) {
		this.isCanEdit = isCanEdit;
	}

	public String getCorrectionFlag() {
		return correctionFlag;
	}

	public void setCorrectionFlag(String correctionFlag) {
		this.correctionFlag = correctionFlag;
	}

}
