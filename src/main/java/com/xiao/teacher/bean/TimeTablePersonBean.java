/*
 * Pairs a title with a list of TimeTablePersonGroupListBean rows, filled by the two-argument
 * constructor or by the no-argument constructor and setters. It has the same shape as
 * TimeTableClassBean with a different row type.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class TimeTablePersonBean {

	private String atabtitle;
	/**
	 * The list is stored by reference and stays null until set.
	 */
	private List<TimeTablePersonGroupListBean> rowlist;
	
	public TimeTablePersonBean() {
		super();
	}

	public TimeTablePersonBean(String atabtitle,
			List<TimeTablePersonGroupListBean> rowlist) {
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

	public List<TimeTablePersonGroupListBean> getRowlist() {
		return rowlist;
	}

	public void setRowlist(List<TimeTablePersonGroupListBean> rowlist) {
		this.rowlist = rowlist;
	}
	
}
