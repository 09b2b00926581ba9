/*
 * Holds three String values, schedualName, stauts and timeTable, with plain accessors. Only the
 * implicit no-argument constructor exists, so every field starts null until its setter runs.
 */
package com.xiao.teacher.bean;

public class OAAttendanceTeacherOfFreedom {

    private String schedualName;
    private String stauts;
    private String timeTable;

    public String getSchedualName() {
        return schedualName;
    }

    public void setSchedualName(String schedualName) {
        this.schedualName = schedualName;
    }

    public String getStauts() {
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    public String getTimeTable() {
        return timeTable;
    }

    public void setTimeTable(String timeTable) {
        this.timeTable = timeTable;
    }
}
