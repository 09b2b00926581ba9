/*
 * Holds one attendance time entry for the common-problems screen: earliest and latest check time,
 * the weekday text and a list of times. All are read-only.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 考勤常见问题中的一条考勤时间 (getCommonProblemV460.do, "checkTime"): 最早、最晚打卡时间, 星期, 上下班时间.
 */
public class TchCheckQuestionBean {

    private String earliest;
    private String latest;
    private String week;
    private List<String> timeList;

    public String getEarliest() {
        return earliest;
    }

    public String getLatest() {
        return latest;
    }

    public String getWeek() {
        return week;
    }

    public List<String> getTimeList() {
        return timeList;
    }
}
