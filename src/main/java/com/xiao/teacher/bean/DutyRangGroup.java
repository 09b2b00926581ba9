/*
 * Serializable group of DutyRangChild entries under one duty table name.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class DutyRangGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dutyTableName;

	/**
	 * Null until set; the elements are DutyRangChild, which is Serializable, so a filled group can
	 * be serialized whole.
	 */
	private List<DutyRangChild> dutyRangeList;

	public String getDutyTableName() {

		return dutyTableName;

	}

	public void setDutyTableName(String dutyTableName) {

		this.dutyTableName = dutyTableName;

	}

	public List<DutyRangChild> getDutyRangeList() {

		return dutyRangeList;

	}

	public void setDutyRangeList(List<DutyRangChild> dutyRangeList) {

		this.dutyRangeList = dutyRangeList;

	}

	@Override
	public String toString() {

		// The list prints through each child's toString, so every child's isCheck value shows in
		// this output.
		return "DutyRangGroup [dutyTableName=" + dutyTableName
				+ ", dutyRangeList=" + dutyRangeList + "]";

	}

}
