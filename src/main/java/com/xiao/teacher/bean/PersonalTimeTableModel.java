/*
 * Models a weekly timetable as a title plus a list of rows. Each RowlistBean row is one period: a
 * pitchName with start and end times, and a class and a course value for each of seven weekdays,
 * held in numbered fields. No method maps a day number to a field, so code reading the grid picks
 * the getter for each day itself, for example getWeekday3_course for the third column. All values
 * are Strings and nothing is validated.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 个人课表Model层
 */
public class PersonalTimeTableModel {

    /**
     * Title text for the whole table, kept apart from the per-row data.
     */
    private String atabtitle;
    /**
     * Rows stay in the order they were set. This class never sorts them by startTime, so display
     * order is the list order.
     */
    private List<RowlistBean> rowlist;

    public String getAtabtitle() {
        return atabtitle;
    }

    public void setAtabtitle(String atabtitle) {
        this.atabtitle = atabtitle;
    }

    public List<RowlistBean> getRowlist() {
        return rowlist;
    }

    public void setRowlist(List<RowlistBean> rowlist) {
        this.rowlist = rowlist;
    }

    /**
     * This is a static nested class, so a row can be created without an enclosing
     * PersonalTimeTableModel instance. It has only the implicit no-argument constructor.
     */
    public static class RowlistBean {
        /**
         * startTime and endTime are Strings, with no format check and no rule that start comes
         * before end.
         */
        private String endTime;
        private String pitchName;
        private String startTime;
        /**
         * Day slots come in pairs, a _class and a _course value per day, numbered 1 to 7, fourteen
         * fields in all. Nothing here fills defaults, so an unset slot reads as null.
         */
        private String weekday1_class;
        private String weekday1_course;
        private String weekday2_class;
        private String weekday2_course;
        private String weekday3_class;
        private String weekday3_course;
        private String weekday4_class;
        private String weekday4_course;
        private String weekday5_class;
        private String weekday5_course;
        private String weekday6_class;
        private String weekday6_course;
        private String weekday7_class;
        private String weekday7_course;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPitchName() {
            return pitchName;
        }

        public void setPitchName(String pitchName) {
            this.pitchName = pitchName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Accessor names keep the field's underscore, as in getWeekday1_class, so bean tools that
         * derive property names from accessors see weekday1_class.
         */
        public String getWeekday1_class() {
            return weekday1_class;
        }

        public void setWeekday1_class(String weekday1_class) {
            this.weekday1_class = weekday1_class;
        }

        public String getWeekday1_course() {
            return weekday1_course;
        }

        public void setWeekday1_course(String weekday1_course) {
            this.weekday1_course = weekday1_course;
        }

        public String getWeekday2_class() {
            return weekday2_class;
        }

        public void setWeekday2_class(String weekday2_class) {
            this.weekday2_class = weekday2_class;
        }

        public String getWeekday2_course() {
            return weekday2_course;
        }

        public void setWeekday2_course(String weekday2_course) {
            this.weekday2_course = weekday2_course;
        }

        public String getWeekday3_class() {
            return weekday3_class;
        }

        public void setWeekday3_class(String weekday3_class) {
            this.weekday3_class = weekday3_class;
        }

        public String getWeekday3_course() {
            return weekday3_course;
        }

        public void setWeekday3_course(String weekday3_course) {
            this.weekday3_course = weekday3_course;
        }

        public String getWeekday4_class() {
            return weekday4_class;
        }

        public void setWeekday4_class(String weekday4_class) {
            this.weekday4_class = weekday4_class;
        }

        public String getWeekday4_course() {
            return weekday4_course;
        }

        public void setWeekday4_course(String weekday4_course) {
            this.weekday4_course = weekday4_course;
        }

        public String getWeekday5_class() {
            return weekday5_class;
        }

        public void setWeekday5_class(String weekday5_class) {
            this.weekday5_class = weekday5_class;
        }

        public String getWeekday5_course() {
            return weekday5_course;
        }

        public void setWeekday5_course(String weekday5_course) {
            this.weekday5_course = weekday5_course;
        }

        public String getWeekday6_class() {
            return weekday6_class;
        }

        public void setWeekday6_class(String weekday6_class) {
            this.weekday6_class = weekday6_class;
        }

        public String getWeekday6_course() {
            return weekday6_course;
        }

        public void setWeekday6_course(String weekday6_course) {
            this.weekday6_course = weekday6_course;
        }

        public String getWeekday7_class() {
            return weekday7_class;
        }

        public void setWeekday7_class(String weekday7_class) {
            this.weekday7_class = weekday7_class;
        }

        /**
         * The seventh day's pair ends the row. Adding an eighth day would need two more fields and
         * four more accessors following the same pattern.
         */
        public String getWeekday7_course() {
            return weekday7_course;
        }

        public void setWeekday7_course(String weekday7_course) {
            this.weekday7_course = weekday7_course;
        }
    }
}
