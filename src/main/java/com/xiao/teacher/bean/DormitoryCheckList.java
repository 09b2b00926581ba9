package com.xiao.teacher.bean;

/**
 * A dormitory of a building; status "0" waits for its roll call, "1" has had it.
 */
public class DormitoryCheckList {
    private String dormitoryId;
    private String dormitoryName;
    private String status;

    public String getDormitoryId() {
        return dormitoryId;
    }

    public String getDormitoryName() {
        return dormitoryName;
    }

    public String getStatus() {
        return status;
    }
}
