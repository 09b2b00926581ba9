package com.xiao.teacher.bean;

import java.util.List;

/**
 * One roll call as checkDetailV460.do returns it under "chkDetail": who called the roll, when,
 * and the students who arrived and who did not.
 */
public class AttendanceDetail {
    private String teacherName;
    private String courseName;
    private String checkType;
    private String checkTime;
    private String statisticsAvl;
    private String statisticsNavl;
    private List<AttendanceDetailChild> arrivalList;
    private List<AttendanceDetailChild> nonArrivalList;

    public String getTeacherName() {
        return teacherName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCheckType() {
        return checkType;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getStatisticsAvl() {
        return statisticsAvl;
    }

    public String getStatisticsNavl() {
        return statisticsNavl;
    }

    public List<AttendanceDetailChild> getArrivalList() {
        return arrivalList;
    }

    public List<AttendanceDetailChild> getNonArrivalList() {
        return nonArrivalList;
    }
}
