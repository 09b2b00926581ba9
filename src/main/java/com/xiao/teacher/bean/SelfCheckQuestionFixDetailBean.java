/*
 * Collects the detail of a problem fix: who created it and when, who made the change and when, a
 * change message, the related SelfCheckQuestionFixBean entries and the photos of the change. The
 * seven-argument constructor fills every field at once, while the empty one leaves all of them
 * null for setter use. Both lists are kept by reference, not copied.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * @功能描述：问题整改--整改详情：
 */
public class SelfCheckQuestionFixDetailBean {
	private String createor;
	/**
	 * Dates and times are plain Strings, so no format is enforced and ordering them compares text.
	 */
	private String createDate;
	private String changeTime;
	private String changer;
	private String changeMsg;
	private List<SelfCheckQuestionFixBean> list;
	/**
	 * Uses the same picture type as the self check detail items.
	 */
	private List<SelfCheckDetailPicUrlBean> changeUrlList;
	
	public SelfCheckQuestionFixDetailBean() {
		super();
	}
	
	
	/**
	 * The five leading String parameters share one type, so passing two of them in swapped order
	 * still compiles and silently stores them in the wrong fields.
	 */
	public SelfCheckQuestionFixDetailBean(String createor, String createDate,
			String changeTime, String changer, String changeMsg,
			List<SelfCheckQuestionFixBean> list,
			List<SelfCheckDetailPicUrlBean> changeUrlList) {
		super();
		this.createor = createor;
		this.createDate = createDate;
		this.changeTime = changeTime;
		this.changer = changer;
		this.changeMsg = changeMsg;
		this.list = list;
		this.changeUrlList = changeUrlList;
	}


	public String getCreateor() {
		return createor;
	}
	public void setCreateor(String createor) {
		this.createor = createor;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getChangeTime() {
		return changeTime;
	}
	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}
	public String getChanger() {
		return changer;
	}
	public void setChanger(String changer) {
		this.changer = changer;
	}
	public String getChangeMsg() {
		return changeMsg;
	}
	public void setChangeMsg(String changeMsg) {
		this.changeMsg = changeMsg;
	}
	public List<SelfCheckQuestionFixBean> getList() {
		return list;
	}
	public void setList(List<SelfCheckQuestionFixBean> list) {
		this.list = list;
	}
	public List<SelfCheckDetailPicUrlBean> getChangeUrlList() {
		return changeUrlList;
	}
	public void setChangeUrlList(List<SelfCheckDetailPicUrlBean> changeUrlList) {
		this.changeUrlList = changeUrlList;
	}
}
