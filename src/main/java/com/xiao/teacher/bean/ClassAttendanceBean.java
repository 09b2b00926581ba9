/*
 * Groups attendance check data by date using public fields: each day holds check entries with
 * abnormal and total counts, and nested types add school in and out rows.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class ClassAttendanceBean {

    public String checkDate;
    public String weekDay;
    public List<ClassAttendanceChildBean> checkList;


    public class ClassAttendanceChildBean {
        public String checkId;
        public String checkType;
        public String checkTypeName;
        public String abnormalNo;
        public String allStudentNo;
    }

    public class TodaySchoolThinBean {
        public String checkingId;
        public String checkTypeName;
        public String intoSchNo;
        public String outSchNo;
        public String noCheckNo;
    }

    /**
     * Reuses ClassAttendanceChildBean for checkList and adds inOrOutSchlist of TodaySchoolThinBean
     * rows; every count is a String, so parse before adding them.
     */
    public class ClassAttendanceTodayBean {
        public String checkDate;
        public String checkDateName;
        public String weekDay;
        public String abnormalNo;
        public String allStudentNo;
        public List<ClassAttendanceChildBean> checkList;
        public List<TodaySchoolThinBean> inOrOutSchlist;
    }
}
