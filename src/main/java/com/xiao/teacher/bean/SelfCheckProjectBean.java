/*
 * Pairs one self check criterion with its child entries, built empty or from both values at once.
 * The list passed in or set is kept as is, so the caller's later edits to it show here too.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * @功能描述：自查项目父bean
 */
public class SelfCheckProjectBean {
	private String criterion;
	private List<SelfCheckProjectChildBean> list;
	
	public SelfCheckProjectBean() {
		super();
	}
	
	
	
	public SelfCheckProjectBean(String criterion,
			List<SelfCheckProjectChildBean> list) {
		super();
		this.criterion = criterion;
		this.list = list;
	}



	public String getCriterion() {
		return criterion;
	}
	public void setCriterion(String criterion) {
		this.criterion = criterion;
	}
	public List<SelfCheckProjectChildBean> getList() {
		return list;
	}
	public void setList(List<SelfCheckProjectChildBean> list) {
		this.list = list;
	}
}
