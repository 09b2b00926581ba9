package com.xiao.teacher.bean;

/**
 * A student under an automatic approval condition (tchAutoApproveStuListV460.do, "students");
 * approve "2" approved, "0" not applied.
 */
public class StuLeaveAutoApprovalStudentListBean {
    private String studentId;
    private String name;
    private String leaveId;
    private String approve;

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public String getApprove() {
        return approve;
    }
}
