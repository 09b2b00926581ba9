/*
 * Pairs a title string with a list of TimeTableClassGroupListBean rows. It is filled through the
 * two-argument constructor, or through the no-argument constructor followed by setters.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class TimeTableClassBean {
	
	private String atabtitle;
	/**
	 * The list is stored by reference and may be null until set, so callers that iterate it should
	 * check first.
	 */
	private List<TimeTableClassGroupListBean> rowlist;
	
	

	public TimeTableClassBean() {
		super();
	}

	public TimeTableClassBean(String atabtitle,
			List<TimeTableClassGroupListBean> rowlist) {
		super();
		this.atabtitle = atabtitle;
		this.rowlist = rowlist;
	}

	public String getAtabtitle() {
		return atabtitle;
	}

	public void setAtabtitle(String atabtitle) {
		this.atabtitle = atabtitle;
	}

	public List<TimeTableClassGroupListBean> getRowlist() {
		return rowlist;
	}

	public void setRowlist(List<TimeTableClassGroupListBean> rowlist) {
		this.rowlist = rowlist;
	}

}
