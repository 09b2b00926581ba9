/*
 * Holds a summary row for one evaluation as five independent String fields with plain getters and
 * setters; unlike the detail model it is not Serializable, and it stores the students as one
 * string rather than a list.
 */
package com.xiao.teacher.bean;

public class EvaluateModel {

	private String evaluateId;
	private String studentNames;
	private String createDate;
	private String remark;
	private String isCanEdit;

	public String getEvaluateId() {
		return evaluateId;
	}

	public void setEvaluateId(String evaluateId) {
		this.evaluateId = evaluateId;
	}

	public String getStudentNames() {
		return studentNames;
	}

	public void setStudentNames(String studentNames) {
		this.studentNames = studentNames;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIsCanEdit() {
		return isCanEdit;
	}

	public void setIsCanEdit(String isCanEdit) {
		this.isCanEdit = isCanEdit;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, and null values print as null.
		return "EvaluateModel [evaluateId=" + evaluateId + ", studentNames="
				+ studentNames + ", createDate=" + createDate + ", remark="
				+ remark + ", isCanEdit=" + isCanEdit + "]";
	}

}
