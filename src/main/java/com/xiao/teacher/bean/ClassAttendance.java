package com.xiao.teacher.bean;

import java.util.List;

/**
 * One day of a class's attendance records (tchCheckListV460.do, "list").
 */
public class ClassAttendance {
    private String checkDate;
    private String weekDay;
    private List<ClassAttendanceChild> checkList;

    public String getCheckDate() {
        return checkDate;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public List<ClassAttendanceChild> getCheckList() {
        return checkList;
    }
}
