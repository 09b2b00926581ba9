/*
 * Holds one menu plan: its date range, the ordering deadline and a nested list of days. The date
 * range is kept twice, as yyyy.MM.dd values and as display text with week names. Each day holds
 * its meals, and each meal holds its content, so data runs from MenuContent to DayList to TimeList
 * to ContentList. No level links back to its parent.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 菜谱 (tchManagerMakeMenuTimeV460): its date range, the ordering deadline and, per day, the meal
 * times with the content set for each.
 */
public class MenuContent {
    /**
     * Parse startTime and endTime with the pattern yyyy.MM.dd. startDate and endDate are the
     * display forms of the same range.
     */
    private String startTime; // 开始日期 (yyyy.MM.dd)
    private String endTime; // 结束日期 (yyyy.MM.dd)
    private String startDate; // 开始日期 (显示)
    private String endDate; // 结束日期 (显示)
    private String startWeek; // 开始星期
    private String endWeek; // 结束星期
    private String deadTime; // 点餐截止时间
    /**
     * Days come in the order they were filled. The getter hands out the stored list itself, so
     * changes made through it alter this object.
     */
    private List<DayList> dayList;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartWeek() {
        return startWeek;
    }

    public String getEndWeek() {
        return endWeek;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public List<DayList> getDayList() {
        return dayList;
    }

    /** 一天 */
    public static class DayList {
        private String dayId;
        private String dayDate;
        private String weekName;
        private List<TimeList> timeList;

        public String getDayId() {
            return dayId;
        }

        public String getDayDate() {
            return dayDate;
        }

        public String getWeekName() {
            return weekName;
        }

        public List<TimeList> getTimeList() {
            return timeList;
        }
    }

    /** 一餐 (早餐、午餐...) */
    public static class TimeList {
        private String timeId;
        private String name;
        private List<ContentList> contentList;

        public String getTimeId() {
            return timeId;
        }

        public String getName() {
            return name;
        }

        public List<ContentList> getContentList() {
            return contentList;
        }
    }
}
