/*
 * Holds one entry of a leave-detail substitute list: an id string, a display name and a list of
 * SubstituteCourses. They are set either through the three-argument constructor or through the
 * setters, and nothing is validated, so any field may stay null until filled.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class TchLeaveDetailBeanSubstituteUserListBean {
	private String substituteTchId;
	private String substituteName;
	/**
	 * The list is stored by reference, and the getter hands back that same list, so changes a
	 * caller makes to it show up here.
	 */
	private List<SubstituteCourses> substituteList;
	
	public TchLeaveDetailBeanSubstituteUserListBean() {
		super();
	}

	public TchLeaveDetailBeanSubstituteUserListBean(String substituteTchId,
			String substituteName, List<SubstituteCourses> substituteList) {
		super();
		this.substituteTchId = substituteTchId;
		this.substituteName = substituteName;
		this.substituteList = substituteList;
	}

	public String getSubstituteTchId() {
		return substituteTchId;
	}

	public void setSubstituteTchId(String substituteTchId) {
		this.substituteTchId = substituteTchId;
	}

	public String getSubstituteName() {
		return substituteName;
	}

	public void setSubstituteName(String substituteName) {
		this.substituteName = substituteName;
	}

	public List<SubstituteCourses> getSubstituteList() {
		return substituteList;
	}

	public void setSubstituteList(List<SubstituteCourses> substituteList) {
		this.substituteList = substituteList;
	}
	
}
