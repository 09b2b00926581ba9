/*
 * Public-field holder for the duty checks of one duty range, with nested types for a by-month
 * view. It is not Serializable, and neither are its nested classes.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class DutyRecordBean {
	
	/**
	 * A non-static inner class, so instances need an enclosing DutyRecordBean and are created with
	 * outer.new DutyRecordMonthChildBean().
	 */
	public class DutyRecordMonthChildBean {
		
		public String departmentName;
		
		public String dutyCheckId;
		
		public String checkUserName;
		
//		checkTime: "10:25",
		
		public String checkTime;
		
//		dutyItemName: "考勤"
		
		public String dutyItemName;
		
	}
	
	/**
	 * Groups the month's child beans under a single date string; the list is null until assigned.
	 */
	public class DutyRecordMonthBean {
		
		public String date;
		
		public List<DutyRecordMonthChildBean> dutyCheckList;
		
	}
	
	/**
	 * Has the same four fields as DutyRecordMonthChildBean but no departmentName; it is also an
	 * inner class that needs an enclosing instance.
	 */
	public class DutyRecordChildBean {
	
		public String dutyCheckId;
		
		public String dutyItemName;
		
		public String checkUserName;
		
		public String checkTime;
		
	}
	
//	dutyRangeName: "校纪校规监督",
	
	public String dutyRangeName;
	
	/**
	 * Holds DutyRecordChildBean entries; the by-month entries live in DutyRecordMonthBean, not in
	 * this list.
	 */
	public List<DutyRecordChildBean> dutyCheckList;
	
}
