/*
 * Pairs a type string with a list of InOrOutSchTodayChild entries; the setter keeps the caller's
 * list reference, so later changes to that list show through getList.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class InOrOutSchToday {
	private String type;
	
	private List<InOrOutSchTodayChild> list;

	/**********getter and setter**********/
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<InOrOutSchTodayChild> getList() {
		return list;
	}

	public void setList(List<InOrOutSchTodayChild> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "InOrOutSchToday [type=" + type + ", list=" + list + "]";
	}

}
