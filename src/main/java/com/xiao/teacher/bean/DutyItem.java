/*
 * Pairs a duty item's name with its id; toString prints both, for example "DutyItem
 * [dutyItemName=null, dutyItemId=null]" before either setter runs.
 */
package com.xiao.teacher.bean;

public class DutyItem {

	private String dutyItemName;

	private String dutyItemId;

	public String getDutyItemName() {

		return dutyItemName;

	}

	public void setDutyItemName(String dutyItemName) {

		this.dutyItemName = dutyItemName;

	}

	public String getDutyItemId() {

		return dutyItemId;

	}

	public void setDutyItemId(String dutyItemId) {

		this.dutyItemId = dutyItemId;

	}

	@Override
	public String toString() {
		
		return "DutyItem [dutyItemName=" + dutyItemName + ", dutyItemId="
				+ dutyItemId + "]";
		
	}
	
	
	
}
