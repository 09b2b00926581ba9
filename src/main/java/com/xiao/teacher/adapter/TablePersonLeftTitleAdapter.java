/*
 * Serves the left pitch column of a personal timetable through the class column's views,
 * overriding only the two hooks so they read TimeTablePersonBean groups.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.widget.ExpandableListView;

import com.xiao.teacher.bean.TimeTablePersonBean;

import java.util.List;

/**
 * 个人课表左侧的节次: groups are the parts of the day, children their pitches with the time.
 */
public class TablePersonLeftTitleAdapter extends TableClassLeftTitleAdapter {

    public TablePersonLeftTitleAdapter(Context context, List<TimeTablePersonBean> list, ExpandableListView listView) {
        // The list view is handed on unchanged; the parent stores only the context and the list.
        super(context, list, listView);
    }

    @Override
    protected List<?> getRowlist(Object group) {
        return ((TimeTablePersonBean) group).getRowlist();
    }

    @Override
    protected String getAtabtitle(Object group) {
        return ((TimeTablePersonBean) group).getAtabtitle();
    }
}
