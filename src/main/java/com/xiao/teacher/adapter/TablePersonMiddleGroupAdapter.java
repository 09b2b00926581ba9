/*
 * Draws the body of a personal timetable as an expandable list: each group is a part of the day
 * and each child one pitch, rendered as a horizontal grid with one cell per week entry. The grid's
 * width and column count both come from the week list. Each cell reads the pitch's weekday list by
 * position, so the first weekday entry lands under the first week column. A fresh cell adapter is
 * set on every child bind.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableClassChildListBean;
import com.xiao.teacher.bean.TimeTablePersonBean;
import com.xiao.teacher.bean.TimeTableWeekBean;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

/**
 * 个人课表: groups are the parts of the day, each child a pitch shown as one line of cells, one
 * per day of the week header, each naming the course and the class.
 */
public class TablePersonMiddleGroupAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TimeTablePersonBean> list;
    /**
     * The week header's entries; their count sets the columns and cells of every pitch grid.
     */
    private List<TimeTableWeekBean> listWeek;

    public TablePersonMiddleGroupAdapter(Context context, List<TimeTablePersonBean> list, List<TimeTableWeekBean> listWeek) {
        this.context = context;
        this.list = list;
        this.listWeek = listWeek;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the group's pitch rows, so a part of the day with five pitches has five
        // grid rows.
        return list.get(groupPosition).getRowlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getRowlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_list_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_group_title)).setText(list.get(groupPosition).getAtabtitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_list_child_item_gridview, parent, false);
        }
        MyGridView gridView = (MyGridView) convertView.findViewById(R.id.myGridView_item_week);
        // the same column widths as the week header above
        float density = context.getResources().getDisplayMetrics().density;
        // Width is 64 dp per day against a 60 dp column: seven days at density 2 give 7 × 64 × 2 =
        // 896 px for columns 120 px wide.
        gridView.setLayoutParams(new LinearLayout.LayoutParams((int) (listWeek.size() * 64 * density),
                LinearLayout.LayoutParams.MATCH_PARENT));
        gridView.setColumnWidth((int) (60 * density));
        // Spacing is 5 pixels, and NO_STRETCH keeps columns at the set width instead of spreading
        // them to fill the grid.
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(listWeek.size());
        // Each bind builds a new CellAdapter from this pitch's weekday list, so a recycled row
        // never shows another pitch's cells.
        gridView.setAdapter(new CellAdapter(list.get(groupPosition).getRowlist().get(childPosition).getWeekday()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /** The cells of one pitch; a day the row has no cell for stays blank. */
    private class CellAdapter extends BaseAdapter {

        /**
         * The pitch's cells in weekday order; the list may be null or shorter than the week.
         */
        private List<TimeTableClassChildListBean> cells;

        CellAdapter(List<TimeTableClassChildListBean> cells) {
            this.cells = cells;
        }

        @Override
        public int getCount() {
            // Cell count follows the week, not the pitch, so every row has as many cells as the
            // header has days.
            return listWeek.size();
        }

        @Override
        public Object getItem(int position) {
            return listWeek.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.timetable_list_child_item_recyclerview_item, parent, false);
            }
            // Cells past the end of the list, or all cells when the list is null, come out blank:
            // a five-entry list in a seven-day week leaves cells 5 and 6 empty, and a null name or
            // class also shows blank.
            TimeTableClassChildListBean cell = cells != null && position < cells.size() ? cells.get(position) : null;
            ((TextView) convertView.findViewById(R.id.textView_week)).setText(cell == null || cell.getName() == null ? "" : cell.getName());
            ((TextView) convertView.findViewById(R.id.textView_name)).setText(cell == null || cell.getClassName() == null ? "" : cell.getClassName());
            return convertView;
        }
    }
}
