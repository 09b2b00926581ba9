/*
 * Holds one sanitation check record for a list screen: its id, title, check date and the
 * SanitationHomeChildList score entries recorded for it. Fields are set and read through plain
 * accessors with no validation.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @功能描述：晨检卫生-打分信息列表
 */
public class SanitationHomeList implements Serializable{
	private String sanitationId;
	private String title;
	private String checkDate;
	/**
	 * Null until setScoreList is called; the setter stores the given list itself.
	 */
	private List<SanitationHomeChildList> scoreList;
	public String getSanitationId() {
		return sanitationId;
	}
	public void setSanitationId(String sanitationId) {
		this.sanitationId = sanitationId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCheckDate() {
		return checkDate;
	}
	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}
	public List<SanitationHomeChildList> getScoreList() {
		return scoreList;
	}
	public void setScoreList(List<SanitationHomeChildList> scoreList) {
		this.scoreList = scoreList;
	}
	/**
	 * Prints the score list through its own toString, so how each element looks depends on
	 * SanitationHomeChildList.
	 */
	@Override
	public String toString() {
		return "SanitationHomeList [sanitationId=" + sanitationId + ", title="
				+ title + ", checkDate=" + checkDate + ", scoreList="
				+ scoreList + "]";
	}
	
}
