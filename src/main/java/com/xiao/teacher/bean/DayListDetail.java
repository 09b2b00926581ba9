/*
 * Holds one day of the menu detail, each of its meals, and the dishes or set meals ordered for
 * each meal. The three classes nest as day, then meal, then content. They have getters only, so
 * nothing in them can be changed after the object is built, except by reflection.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 食谱详情的一天 (tchManagerMenuDetailV460 "dayList"): its meals, each with the dishes ordered.
 */
public class DayListDetail {
    /**
     * dayDate and dayWeek are separate strings, and no format or match between them is enforced
     * here.
     */
    private String dayDate;
    private String dayWeek;
    private List<TimeListDetail> timeList;

    public String getDayDate() {
        return dayDate;
    }

    public String getDayWeek() {
        return dayWeek;
    }

    public List<TimeListDetail> getTimeList() {
        return timeList;
    }

    /** 一餐 */
    public static class TimeListDetail {
        private String timeName;
        private List<ContentDetail> content;

        public String getTimeName() {
            return timeName;
        }

        public List<ContentDetail> getContent() {
            return content;
        }
    }

    /** 一道菜或一份套餐, with its price and the number of portions ordered */
    public static class ContentDetail {
        private String name;
        /**
         * Price and count are both text, so a line total such as "12.5" times "2" = 25.0 needs
         * both parsed first, and either may be null.
         */
        private String price;
        private String count;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getCount() {
            return count;
        }
    }
}
