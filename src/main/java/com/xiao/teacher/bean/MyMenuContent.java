/*
 * One row of the flattened menu edit list, where type decides which fields matter. A header row
 * uses the day fields, and a meal row uses the meal fields plus contentList. Every field has a
 * getter and a setter, so a row is built one setter at a time. The class is Serializable so a row
 * can be passed on whole.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱编辑列表的一组: type "0" is a day header (dayDate, weekName), type "1" a meal of that day
 * (timeId, name) with the content set for it.
 */
public class MyMenuContent implements Serializable {
    private String type;
    private String dayId;
    private String dayDate;
    private String weekName;
    private String timeId;
    private String name;
    /**
     * ContentList must also be Serializable, or serializing a row whose list is non-empty throws
     * NotSerializableException.
     */
    private List<ContentList> contentList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDayId() {
        return dayId;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ContentList> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentList> contentList) {
        this.contentList = contentList;
    }
}
