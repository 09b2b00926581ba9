package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.TimeTableWeekBean;

import java.util.List;

/**
 * 个人课表顶部的周几, shown as the class timetable shows them.
 */
public class TablePersonTopAdapter extends TableClassTopAdapter {

    public TablePersonTopAdapter(List<TimeTableWeekBean> list, Context context) {
        super(list, context);
    }
}
