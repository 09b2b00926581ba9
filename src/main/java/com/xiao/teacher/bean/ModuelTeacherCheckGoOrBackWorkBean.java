/*
 * Holds one check-in or check-out record of a teacher's day. It carries the set work time, the
 * signing window, an allowed value, the actual time and place, a status, an end flag, a remark,
 * and the re-sign type and id. Every field is a string with a getter only, so codes must be
 * compared with equals.
 */
package com.xiao.teacher.bean;

/**
 * 教师考勤某日的一条签到或签退记录 (teacherAttendanceAppInDayV460.do, "list").
 * inOrOut 0 签到 1 签退; status 1/4 正常 2 迟到 3 缺卡 5 早退 6 迟到且缺卡 7 请假; endFlag 2 待打卡;
 * resignType 0 无补签 1 可申请补签 2 补签待审批 3 补签已同意 4 补签已拒绝.
 */
public class ModuelTeacherCheckGoOrBackWorkBean {

    private String checkId;
    private String inOrOut;
    private String workTime;
    private String signStart;
    private String signEnd;
    private String allowedValue;
    private String checkTime;
    private String location;
    /**
     * Both 1 and 4 mean normal, so a test for a normal sign must accept either code. Checking for
     * "1" alone misses the other.
     */
    private String status;
    private String endFlag;
    private String remark;
    private String resignType;
    private String resignId;

    public String getCheckId() {
        return checkId;
    }

    public String getInOrOut() {
        return inOrOut;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getSignStart() {
        return signStart;
    }

    public String getSignEnd() {
        return signEnd;
    }

    public String getAllowedValue() {
        return allowedValue;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }

    public String getEndFlag() {
        return endFlag;
    }

    public String getRemark() {
        return remark;
    }

    public String getResignType() {
        return resignType;
    }

    public String getResignId() {
        return resignId;
    }
}
