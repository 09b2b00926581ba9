/*
 * Public-field holder for a duty item name and the list of range entries under it.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class DutyDetailBean implements Serializable{
	
	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing DutyDetailBean
	 * and is created with outer.new DutyDetailChildBean(); serializing a child also serializes
	 * that outer instance.
	 */
	public class DutyDetailChildBean implements Serializable {
		
//		dutyRangeName: "教室教学秩序"
		
		public String dutyRangeName;
		
//		description: "检查开关门"
		
		public String description;
		
	}
	
//	dutyItem: "巡课",
	
	public String dutyItem;
	
	public List<DutyDetailChildBean> dutyDetails;

	
	
}
