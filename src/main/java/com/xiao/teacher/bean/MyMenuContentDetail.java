/*
 * Holds one row of a menu detail list, flattened so that a single list can carry both day headers
 * and meals. Which fields mean anything depends on type, and the fields of the other kind stay
 * null for that row.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 食谱详情列表的一组: type "0" is a day header (dayDate, dayWeek), type "1" a meal (timeName) with
 * its dishes.
 */
public class MyMenuContentDetail {
    /**
     * Read as a string and never checked here, so any other text, or null, is kept as it was
     * given.
     */
    private String type;
    private String dayDate;
    private String dayWeek;
    private String timeName;
    private List<DayListDetail.ContentDetail> content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public String getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(String dayWeek) {
        this.dayWeek = dayWeek;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public List<DayListDetail.ContentDetail> getContent() {
        return content;
    }

    public void setContent(List<DayListDetail.ContentDetail> content) {
        this.content = content;
    }
}
