/*
 * Carries the latest menu summary: a date range, menu and class identifiers, and several count
 * values, all as Strings set one by one. No toString is defined, so printing an instance shows
 * only the default class name and hash.
 */
package com.xiao.teacher.bean;

public class MenuHomeLastMenu {
	private String lastDateRange;//最新食谱周期
	/**
	 * These counts are Strings, so summing or comparing them needs parsing, and an unset field is
	 * null rather than zero.
	 */
	private String noOrder;// 未订餐
	private String missOrder;// 没就餐
	private String downOrder;//退订
	private String errNum;//禁用号=
	private String totalNum;//全部
	/**
	 * classNum and menuId have no inline note; like the other fields they stay null until their
	 * setters run.
	 */
	private String classNum;
	private String menuId;
	
	/***************getter and setter**************/
	
	public String getClassNum() {
		return classNum;
	}


	public void setClassNum(String classNum) {
		this.classNum = classNum;
	}


	public String getMenuId() {
		return menuId;
	}


	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}


	public String getLastDateRange() {
		return lastDateRange;
	}


	public void setLastDateRange(String lastDateRange) {
		this.lastDateRange = lastDateRange;
	}


	public String getNoOrder() {
		return noOrder;
	}


	public void setNoOrder(String noOrder) {
		this.noOrder = noOrder;
	}


	public String getMissOrder() {
		return missOrder;
	}


	public void setMissOrder(String missOrder) {
		this.missOrder = missOrder;
	}


	public String getDownOrder() {
		return downOrder;
	}


	public void setDownOrder(String downOrder) {
		this.downOrder = downOrder;
	}


	public String getErrNum() {
		return errNum;
	}


	public void setErrNum(String errNum) {
		this.errNum = errNum;
	}


	public String getTotalNum() {
		return totalNum;
	}


	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}


	/***************构造方法**************/
	public MenuHomeLastMenu() {
	}
	
	
}
