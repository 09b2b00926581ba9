/*
 * Holds a title and a list of TimeTableDetailItemInfo rows, and gives the object value semantics.
 * equals and hashCode both cover the two fields and accept nulls, so two instances with the same
 * title and equal row lists count as one in sets and as map keys.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class TimeTableDetailInfo {
	private String atabtitle;
	private List<TimeTableDetailItemInfo> rowlist;
	@Override
	public String toString() {
		return "TimeTableDetailInfo [atabtitle=" + atabtitle + ", rowlist="
				+ rowlist + "]";
	}
	public String getAtabtitle() {
		return atabtitle;
	}
	public void setAtabtitle(String atabtitle) {
		this.atabtitle = atabtitle;
	}
	public List<TimeTableDetailItemInfo> getRowlist() {
		return rowlist;
	}
	public void setRowlist(List<TimeTableDetailItemInfo> rowlist) {
		this.rowlist = rowlist;
	}
	
	/**
	 * Uses the 31-multiplier scheme; with both fields null the result is 31*(31*1+0)+0 = 961.
	 * Because it depends on mutable fields, changing either one after insertion into a HashSet
	 * leaves the entry under its old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((atabtitle == null) ? 0 : atabtitle.hashCode());
		result = prime * result + ((rowlist == null) ? 0 : rowlist.hashCode());
		return result;
	}
	/**
	 * Requires exactly the same class, not a subclass. List comparison uses List.equals, which
	 * compares elements in order through TimeTableDetailItemInfo.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TimeTableDetailInfo other = (TimeTableDetailInfo) obj;
		if (atabtitle == null) {
			if (other.atabtitle != null)
				return false;
		} else if (!atabtitle.equals(other.atabtitle))
			return false;
		if (rowlist == null) {
			if (other.rowlist != null)
				return false;
		} else if (!rowlist.equals(other.rowlist))
			return false;
		return true;
	}
	
}
