/*
 * Holds one student's grade entry as eight String fields plus the isCheck boolean. isCheck,
 * declared among the accessors, is the only non-String field and the only one given an initial
 * value; every String starts null until its setter runs.
 */
package com.xiao.teacher.bean;

/**
 * 学生成绩信息
 */
public class StudentGradeInfo {
	private String jobStudentId;// 学生id
	private String studentName;// 学生名字
	private String isParentSign;// 是否已签字
	private String rank;// 等级
	private String rankZH;// 等级中文
	private String teacherMsg;// 老师寄语
	private String parentMsg;// 家长寄语
	private String finishFlag;//是否发送

	public String getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}

	/**
	 * The boolean accessors are isCheck() and setCheck(), so under JavaBeans naming the property
	 * is check, not isCheck.
	 */
	private boolean isCheck = false;// 是否选中
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * Covers the seven Strings from jobStudentId to parentMsg and leaves out finishFlag and
	 * isCheck; its label begins with an underscore.
	 */
	@Override
	public String toString() {
		return "_StudentGradeInfo [jobStudentId=" + jobStudentId
				+ ", studentName=" + studentName + ", isParentSign="
				+ isParentSign + ", rank=" + rank + ", rankZH=" + rankZH
				+ ", teacherMsg=" + teacherMsg + ", parentMsg=" + parentMsg
				+ "]";
	}

	public String getJobStudentId() {
		return jobStudentId;
	}

	public void setJobStudentId(String jobStudentId) {
		this.jobStudentId = jobStudentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getIsParentSign() {
		return isParentSign;
	}

	public void setIsParentSign(String isParentSign) {
		this.isParentSign = isParentSign;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getRankZH() {
		return rankZH;
	}

	public void setRankZH(String rankZH) {
		this.rankZH = rankZH;
	}

	public String getTeacherMsg() {
		return teacherMsg;
	}

	public void setTeacherMsg(String teacherMsg) {
		this.teacherMsg = teacherMsg;
	}

	public String getParentMsg() {
		return parentMsg;
	}

	public void setParentMsg(String parentMsg) {
		this.parentMsg = parentMsg;
	}

}
