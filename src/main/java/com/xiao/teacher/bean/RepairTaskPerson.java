/*
 * Describes one person a repair task can be assigned to, with a name, id, teacher id, phone and a
 * selection flag. All access goes through getters and setters with no checks, and the boolean uses
 * the isCheck/setCheck accessor pair.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * @功能描述：分派任务人实体bean
 */
public class RepairTaskPerson implements Serializable {
	private String repairPersonName; //责任人姓名
	private String repairPersonId; //责任人id
	/**
	 * Starts false until setCheck changes it.
	 */
	private boolean isCheck;
	private String teacherId;
	private String phone;
	/**
	 * Prints all five fields on one line; null fields appear as "null".
	 */
	@Override
	public String toString() {
		return "_RepairTaskPerson [teacherId=" + teacherId
				+ ", repairPersonName=" + repairPersonName
				+ ", repairPersonId=" + repairPersonId + ", phone=" + phone
				+ ", isCheck=" + isCheck + "]";
	}
	public String getRepairPersonName() {
		return repairPersonName;
	}
	public void setRepairPersonName(String repairPersonName) {
		this.repairPersonName = repairPersonName;
	}
	public String getRepairPersonId() {
		return repairPersonId;
	}
	public void setRepairPersonId(String repairPersonId) {
		this.repairPersonId = repairPersonId;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	
}
