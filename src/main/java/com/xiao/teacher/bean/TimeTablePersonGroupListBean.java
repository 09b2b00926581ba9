package com.xiao.teacher.bean;

/**
 * 个人课表的一行 (一节课): pitchName, its time, and one cell per day of the week header; a cell
 * names the course and the class the teacher gives it in.
 */
public class TimeTablePersonGroupListBean extends TimeTableClassGroupListBean {
}
