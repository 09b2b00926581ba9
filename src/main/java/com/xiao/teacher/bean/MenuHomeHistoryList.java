/*
 * Groups a year with a list of HistoryDate entries, each holding a menu id, a date range and two
 * count strings; toString nests each entry's own text.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * Description:历史食谱事件封装
 */
public class MenuHomeHistoryList {
	private String year;
	
	private List<HistoryDate> historyDate;

	/***********getter and setter***********/
	
	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}


	public List<HistoryDate> getHistoryDate() {
		return historyDate;
	}

	public void setHistoryDate(List<HistoryDate> historyDate) {
		this.historyDate = historyDate;
	}
	
	/**
	 * HistoryDate is an inner class, not static, so each instance needs an enclosing
	 * MenuHomeHistoryList object and is created as outer.new HistoryDate().
	 */
	public class HistoryDate {
		private String menuId;
		private String dateRange;
		/**
		 * errNum and totalNum are Strings, so any arithmetic on them needs parsing first, and a
		 * non-numeric value would fail at that step.
		 */
		private String errNum;
		private String totalNum;

		/***********getter and setter***********/
		
		public String getMenuId() {
			return menuId;
		}

		public void setMenuId(String menuId) {
			this.menuId = menuId;
		}

		public String getDateRange() {
			return dateRange;
		}

		public void setDateRange(String dateRange) {
			this.dateRange = dateRange;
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

		@Override
		public String toString() {
			return "HistoryDate [menuId=" + menuId + ", dateRange=" + dateRange
					+ ", errNum=" + errNum + ", totalNum=" + totalNum + "]";
		}
		
		
	}

	@Override
	public String toString() {
		return "MenuHomeHistoryList [year=" + year + ", historyDate="
				+ historyDate + "]";
	}
	
}
