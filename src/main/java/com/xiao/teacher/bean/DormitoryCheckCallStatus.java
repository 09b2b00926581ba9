package com.xiao.teacher.bean;

/**
 * A state a student can be given in a dormitory roll call (dormitoryCheckAndEditV460.do,
 * "statusList"); flag "0" is normal, "1" abnormal.
 */
public class DormitoryCheckCallStatus {
    private String statusId;
    private String statusValue;
    private String flag;

    public String getStatusId() {
        return statusId;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public String getFlag() {
        return flag;
    }
}
