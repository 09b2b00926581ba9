/*
 * Holds the result of a self check: a qualified flag and message, a remark, and separate lists of
 * unqualified and qualified items. It can be built empty and filled through setters, or filled at
 * once through the five-argument constructor, which stores the given lists without copying.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * @功能描述：自查详情
 */
public class SelfCheckDetailBean {
	/**
	 * A String flag; no accepted values are defined or checked here.
	 */
	private String isQualified;
	private String qualifiedMsg;
	private String remark;
	/**
	 * The two lists use different element types, SelfCheckDetailChildNoBean and
	 * SelfCheckDetailChildOkBean, so entries cannot move between them without converting.
	 */
	private List<SelfCheckDetailChildNoBean> unqualifiedList;
	private List<SelfCheckDetailChildOkBean> qualifiedList;
	
	public SelfCheckDetailBean() {
		super();
	}
	
	
	public SelfCheckDetailBean(String isQualified, String qualifiedMsg,
			String remark, List<SelfCheckDetailChildNoBean> unqualifiedList,
			List<SelfCheckDetailChildOkBean> qualifiedList) {
		super();
		this.isQualified = isQualified;
		this.qualifiedMsg = qualifiedMsg;
		this.remark = remark;
		this.unqualifiedList = unqualifiedList;
		this.qualifiedList = qualifiedList;
	}


	public String getIsQualified() {
		return isQualified;
	}
	public void setIsQualified(String isQualified) {
		this.isQualified = isQualified;
	}
	public String getQualifiedMsg() {
		return qualifiedMsg;
	}
	public void setQualifiedMsg(String qualifiedMsg) {
		this.qualifiedMsg = qualifiedMsg;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public List<SelfCheckDetailChildNoBean> getUnqualifiedList() {
		return unqualifiedList;
	}
	public void setUnqualifiedList(List<SelfCheckDetailChildNoBean> unqualifiedList) {
		this.unqualifiedList = unqualifiedList;
	}
	public List<SelfCheckDetailChildOkBean> getQualifiedList() {
		return qualifiedList;
	}
	public void setQualifiedList(List<SelfCheckDetailChildOkBean> qualifiedList) {
		this.qualifiedList = qualifiedList;
	}
}
