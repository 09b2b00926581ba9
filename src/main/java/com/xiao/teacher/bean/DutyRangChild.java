/*
 * Serializable duty range entry: a range name, a table range id and an isCheck selection flag. The
 * flag starts false, is changed through setCheck, and is shown in toString.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

public class DutyRangChild implements Serializable{

	/**
	 * Fixed at 1L; changing it breaks reading instances that were serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set to false explicitly, which is also Java's default, so a new entry always starts
	 * unselected.
	 */
	private boolean isCheck = false;
	
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	private String dutyRangeName;

	private String dutyTableRangeId;
	
	public String getDutyRangeName() {
		
		return dutyRangeName;
		
	}

	public void setDutyRangeName(String dutyRangeName) {
		
		this.dutyRangeName = dutyRangeName;
		
	}

	public String getDutyTableRangeId() {
		
		return dutyTableRangeId;
		
	}

	public void setDutyTableRangeId(String dutyTableRangeId) {
		
		this.dutyTableRangeId = dutyTableRangeId;
		
	}

	public static long getSerialversionuid() {
		
		return serialVersionUID;
		
	}

	@Override
	public String toString() {
		// isCheck comes last, so after setCheck(true) with the other fields unset the output is
		// "DutyRangChild [dutyRangeName=null, dutyTableRangeId=null, isCheck=true]".
		return "DutyRangChild [dutyRangeName=" + dutyRangeName
				+ ", dutyTableRangeId=" + dutyTableRangeId +", isCheck=" + isCheck +"]";
	}
	
 }
