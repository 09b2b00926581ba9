/*
 * One qualified item in a self check detail, shaped field for field like
 * SelfCheckDetailChildNoBean but a separate type, so the two lists in SelfCheckDetailBean stay
 * distinct. Build it empty and use setters, or pass all four values to the full constructor.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * @功能描述：自查详情合格设备bean
 */
public class SelfCheckDetailChildOkBean {
	private String result;
	private String name;
	private String qsOrder;
	/**
	 * Null after the empty constructor; the full constructor keeps the caller's list, not a copy.
	 */
	private List<SelfCheckDetailPicUrlBean> urlList;
	
	public SelfCheckDetailChildOkBean() {
		super();
	}
	public SelfCheckDetailChildOkBean(String result, String name,
			String qsOrder, List<SelfCheckDetailPicUrlBean> urlList) {
		super();
		this.result = result;
		this.name = name;
		this.qsOrder = qsOrder;
		this.urlList = urlList;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getQsOrder() {
		return qsOrder;
	}
	public void setQsOrder(String qsOrder) {
		this.qsOrder = qsOrder;
	}
	public List<SelfCheckDetailPicUrlBean> getUrlList() {
		return urlList;
	}
	public void setUrlList(List<SelfCheckDetailPicUrlBean> urlList) {
		this.urlList = urlList;
	}
}
