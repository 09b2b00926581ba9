/*
 * Carries one evaluation record as plain mutable state: text fields, one nested id/name pair and
 * three lists, each behind a getter and setter that stores or returns the reference unchanged. No
 * method validates or converts anything, so every field stays null until a setter assigns it.
 * Because the class is Serializable, Java serialization also walks the nested title and all three
 * lists, so their element types have to be serializable too.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateDetailModel implements Serializable{

	private String evaluateId;
	private String createDate;
	private String msg;
	/**
	 * Kept as a String rather than a boolean; nothing in this class reads or interprets its value.
	 */
	private String isCanEdit;
	private String selEvaluateRank;
	private String teacherName;
	private IdNameBean evaluateTitle;
	private List<IdNameBean> evaluateStudentList;
	private List<IdMsgModel> evaluateRankList;
	private List<EvaUrlList> urlList;

	public String getEvaluateId() {
		return evaluateId;
	}

	public void setEvaluateId(String evaluateId) {
		this.evaluateId = evaluateId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getIsCanEdit() {
		return isCanEdit;
	}

	public void setIsCanEdit(String isCanEdit) {
		this.isCanEdit = isCanEdit;
	}

	public String getSelEvaluateRank() {
		return selEvaluateRank;
	}

	public void setSelEvaluateRank(String selEvaluateRank) {
		this.selEvaluateRank = selEvaluateRank;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public IdNameBean getEvaluateTitle() {
		return evaluateTitle;
	}

	public void setEvaluateTitle(IdNameBean evaluateTitle) {
		this.evaluateTitle = evaluateTitle;
	}

	public List<IdNameBean> getEvaluateStudentList() {
		return evaluateStudentList;
	}

	public void setEvaluateStudentList(List<IdNameBean> evaluateStudentList) {
		this.evaluateStudentList = evaluateStudentList;
	}

	public List<IdMsgModel> getEvaluateRankList() {
		return evaluateRankList;
	}

	public void setEvaluateRankList(List<IdMsgModel> evaluateRankList) {
		this.evaluateRankList = evaluateRankList;
	}

	public List<EvaUrlList> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<EvaUrlList> urlList) {
		this.urlList = urlList;
	}

	@Override
	public String toString() {
		// Concatenation prints null fields as the text null and calls toString on nested objects;
		// IdNameBean does not override toString, so the title prints as its class name followed by
		// a hash.
		return "EvaluateDetailModel [evaluateId=" + evaluateId
				+ ", createDate=" + createDate + ", msg=" + msg
				+ ", isCanEdit=" + isCanEdit + ", selEvaluateRank="
				+ selEvaluateRank + ", teacherName=" + teacherName
				+ ", evaluateTitle=" + evaluateTitle
				+ ", evaluateStudentList=" + evaluateStudentList
				+ ", evaluateRankList=" + evaluateRankList + ", urlList="
				+ urlList + "]";
	}

}
