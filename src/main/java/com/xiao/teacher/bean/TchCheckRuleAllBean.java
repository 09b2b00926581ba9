package com.xiao.teacher.bean;

/**
 * 巡课汇总的一类: the type, how many patrols found it (typeNum) and its share of the month in
 * percent (percentage, a number as text).
 */
public class TchCheckRuleAllBean {

	private String typeId;
	private String type;
	private String typeNum;
	private String percentage;

	public String getTypeId() {
		return typeId;
	}

	public String getType() {
		return type;
	}

	public String getTypeNum() {
		return typeNum;
	}

	public String getPercentage() {
		return percentage;
	}
}
