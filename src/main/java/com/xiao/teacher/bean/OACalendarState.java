package com.xiao.teacher.bean;

/**
 * 教师月考勤中一天的状态 (teacherAttInMonthNewV460.do, "list"): 1 正常, 0/-1 无, 其他 异常.
 */
public class OACalendarState {

    private int state;

    public int getState() {
        return state;
    }
}
