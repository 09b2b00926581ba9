/*
 * Describes the scoring of one place in the morning sanitation check: score id, place id and name,
 * class name, the place's total deduction, a remark, the scored items and the photo entries. The
 * total is kept as a String and nothing here derives it from itemList or ties the two together.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @功能描述：晨检-晨检卫生打分详情
 */
public class SanitationScoreDetail implements Serializable {
	private String scoreId; // 打分ID
	private String placeId; // 教室场所ID
	/**
	 * Text rather than a number, so this bean does no arithmetic or parsing on it.
	 */
	private String score; // 场所扣分总数
	private String placeName; // 场所名称
	private String className; // 班级名称
	private String remark;// 备注

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Declared after the remark accessors but ordinary fields all the same; both lists stay null
	 * until set.
	 */
	private List<SanitationScoreItem> itemList; // 打分项列表
	private List<SanitationScoreUrl> urlList; // 打分图片路径列表

	public String getScoreId() {
		return scoreId;
	}

	public void setScoreId(String scoreId) {
		this.scoreId = scoreId;
	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<SanitationScoreItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<SanitationScoreItem> itemList) {
		this.itemList = itemList;
	}

	public List<SanitationScoreUrl> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<SanitationScoreUrl> urlList) {
		this.urlList = urlList;
	}

	/**
	 * Prints every field except remark, and shows the class name under the label class_Name.
	 */
	@Override
	public String toString() {
		return "SanitationScoreDetail [scoreId=" + scoreId + ", placeId="
				+ placeId + ", score=" + score + ", placeName=" + placeName
				+ ", class_Name=" + className + ", itemList=" + itemList
				+ ", urlList=" + urlList + "]";
	}

}
