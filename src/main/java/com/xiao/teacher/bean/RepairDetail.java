/*
 * Holds one repair request's details: the fault type, place and description, the contact and
 * maintainer phones, who reported it and when, an image reference, a flag saying whether the
 * current user may complete it, and the feedback entries attached to it. Every field is read and
 * written only through plain getters and setters with no checks, so any value, including null, is
 * stored as given. Being Serializable lets an instance travel whole, feedback list included,
 * provided the RepairFeedback elements can be serialized too.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @功能描述：报修详情Bean
 */
public class RepairDetail implements Serializable {
	/**
	 * Defaults to 0 when never set, since it is a primitive int.
	 */
	private int id; //id
	private String repairType; //报修类型
	private String repairAddress; //报修地址
	private String description; //内容描述
	private String contacts; //联系人
	private String phone; //联系电话
	private String maintenancePerson; //维护人
	private String maintenancePersonPhone; //维护人电话
	private String repairPerson; //报修人
	/**
	 * Kept as a String, so no date parsing or format check happens here.
	 */
	private String repairDatetime; //报修时间
	/**
	 * A single string; no list of images is held.
	 */
	private String image; //报修图片
	/**
	 * Only 1 and 0 are given a meaning by the field comment; the setter accepts any int.
	 */
	private int privilegeFlag; //能否完成操作  1能   0不能
	/**
	 * Stays null until setFeedbackList is called; the getter hands back that same list object.
	 */
	private List<RepairFeedback> feedbackList;//反馈信息列表


	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRepairType() {
		return repairType;
	}
	public void setRepairType(String repairType) {
		this.repairType = repairType;
	}
	public String getRepairAddress() {
		return repairAddress;
	}
	public void setRepairAddress(String repairAddress) {
		this.repairAddress = repairAddress;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getMaintenancePerson() {
		return maintenancePerson;
	}
	public void setMaintenancePerson(String maintenancePerson) {
		this.maintenancePerson = maintenancePerson;
	}
	public String getMaintenancePersonPhone() {
		return maintenancePersonPhone;
	}
	public void setMaintenancePersonPhone(String maintenancePersonPhone) {
		this.maintenancePersonPhone = maintenancePersonPhone;
	}
	public String getRepairPerson() {
		return repairPerson;
	}
	public void setRepairPerson(String repairPerson) {
		this.repairPerson = repairPerson;
	}
	public String getRepairDatetime() {
		return repairDatetime;
	}
	public void setRepairDatetime(String repairDatetime) {
		this.repairDatetime = repairDatetime;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
	public int getPrivilegeFlag() {
		return privilegeFlag;
	}
	public void setPrivilegeFlag(int privilegeFlag) {
		this.privilegeFlag = privilegeFlag;
	}
	public List<RepairFeedback> getFeedbackList() {
		return feedbackList;
	}
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through this bean.
	 */
	public void setFeedbackList(List<RepairFeedback> feedbackList) {
		this.feedbackList = feedbackList;
	}
	/**
	 * Builds a one-line dump of every field, using the feedback list's own string form; a null
	 * field prints as "null".
	 */
	@Override
	public String toString() {
		return "_RepairDetail [id=" + id + ", repairType=" + repairType
				+ ", repairAddress=" + repairAddress + ", description="
				+ description + ", contacts=" + contacts + ", phone=" + phone
				+ ", maintenancePerson=" + maintenancePerson
				+ ", maintenancePersonPhone=" + maintenancePersonPhone
				+ ", repairPerson=" + repairPerson + ", repairDatetime="
				+ repairDatetime + ", image=" + image + ", privilegeFlag="
				+ privilegeFlag + ", feedbackList=" + feedbackList + "]";
	}
	
	
	
	
}
