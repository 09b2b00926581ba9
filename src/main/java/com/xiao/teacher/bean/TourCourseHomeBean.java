/*
 * Groups entries under a month name. The outer object holds that name and a list of
 * TourCourseHomeChild entries. Each entry holds a date, a message, an id, a name and a read flag,
 * all kept as strings.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes the list and every child in it, so the list
 * implementation at runtime must itself be serializable, as ArrayList is.
 */
public class TourCourseHomeBean implements Serializable{
    private String monthName;

    private List<TourCourseHomeChild> list;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<TourCourseHomeChild> getList() {
        return list;
    }

    public void setList(List<TourCourseHomeChild> list) {
        this.list = list;
    }

    /**
     * This non-static inner class keeps a hidden reference to its enclosing TourCourseHomeBean,
     * which Java serialization writes along with the child. Code outside must create it as
     * outer.new TourCourseHomeChild().
     */
    public class TourCourseHomeChild implements Serializable{
        private String tourDate;
        private String msg;
        private String tourId;
        private String violatorName;

        public String getViolatorName() {
            return violatorName;
        }

        public void setViolatorName(String violatorName) {
            this.violatorName = violatorName;
        }

        public String getTourDate() {
            return tourDate;
        }

        public void setTourDate(String tourDate) {
            this.tourDate = tourDate;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTourId() {
            return tourId;
        }

        public void setTourId(String tourId) {
            this.tourId = tourId;
        }

        /**
         * The read flag is declared below the other accessors but belongs to the same child. It is
         * stored as text, so callers compare strings.
         */
        private String isRead;

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
