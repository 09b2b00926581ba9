/*
 * Holds one inspection detail: class name, violator, type, date, message, a list of image entries
 * and two further Strings, jurisdiction and makeName. The image list uses the nested type
 * LEDNoticeDetail.LEDNoticeDetailImg, so this bean follows that class's shape. Values pass through
 * the constructors and setters unchanged, and the no-argument constructor leaves them all null.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 巡检详情接口bean类
 *
 */
public class TchCheckDetailBean {
	private String className;
	private String violatorName;
	private String type;
	private String tourDate;
	private String msg;
	private List<LEDNoticeDetail.LEDNoticeDetailImg> urlList;
	private String jurisdiction;
	private String makeName;

	public TchCheckDetailBean() {
		super();
	}

	/**
	 * Eight arguments in field order; seven are Strings, so swapping any two of those compiles and
	 * stores them in the wrong fields.
	 */
	public TchCheckDetailBean(String className, String violatorName, String type, String tourDate, String msg,
							  List<LEDNoticeDetail.LEDNoticeDetailImg> urlList, String jurisdiction, String makeName) {
		this.className = className;
		this.violatorName = violatorName;
		this.type = type;
		this.tourDate = tourDate;
		this.msg = msg;
		this.urlList = urlList;
		this.jurisdiction = jurisdiction;
		this.makeName = makeName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getViolatorName() {
		return violatorName;
	}

	public void setViolatorName(String violatorName) {
		this.violatorName = violatorName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTourDate() {
		return tourDate;
	}

	public void setTourDate(String tourDate) {
		this.tourDate = tourDate;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<LEDNoticeDetail.LEDNoticeDetailImg> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<LEDNoticeDetail.LEDNoticeDetailImg> urlList) {
		this.urlList = urlList;
	}

	public String getJurisdiction() {
		return jurisdiction;
	}

	public void setJurisdiction(String jurisdiction) {
		this.jurisdiction = jurisdiction;
	}

	public String getMakeName() {
		return makeName;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}
}
