/*
 * Supplies the left column of a timetable as an expandable list: groups carry a part-of-day title
 * and children one pitch each with its name and time. The group beans stay untyped and are read
 * only through getRowlist and getAtabtitle. Here those hooks read TimeTableClassBean, and a
 * subclass overrides them to serve another bean type through the same layouts. Rows are not
 * selectable, so the column only labels the table beside it.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableClassBean;
import com.xiao.teacher.bean.TimeTableClassGroupListBean;

import java.util.List;

/**
 * 课表左侧的节次: groups are the parts of the day (atabtitle), children their pitches with the
 * time, one row beside each row of the table so the two stay level.
 */
public class TableClassLeftTitleAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Untyped so subclasses can pass their own group beans; the two protected hooks must match
     * what is stored here.
     */
    private List<?> list;

    /** list: the parts of the day (TimeTableClassBean); TablePersonLeftTitleAdapter hands the teacher's */
    public TableClassLeftTitleAdapter(Context context, List<?> list, ExpandableListView listView) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group must carry a row list; its size is the number of pitch rows shown.
        return getRowlist(list.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getRowlist(list.get(groupPosition)).get(childPosition);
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
        ((TextView) convertView.findViewById(R.id.item_group_title)).setText(getAtabtitle(list.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // a pitch row of the left column: its name, and "start-end" under it when the time is known
        TimeTableClassGroupListBean item = (TimeTableClassGroupListBean) getChild(groupPosition, childPosition);
        // The row is inflated once and reused, and both texts are overwritten on each bind; the
        // time stays blank without a start time, while "08:00" and "08:45" give "08:00-08:45".
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timetable_left_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvPitchName)).setText(item.getPitchName());
        ((TextView) convertView.findViewById(R.id.tvPitchTime)).setText(
                TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime() + "-" + item.getEndTime());
        return convertView;
    }

    /**
     * Hook for the row list of one group; the default casts to TimeTableClassBean, so stored beans
     * must be that type unless a subclass overrides it.
     */
    protected List<?> getRowlist(Object group) {
        return ((TimeTableClassBean) group).getRowlist();
    }

    protected String getAtabtitle(Object group) {
        return ((TimeTableClassBean) group).getAtabtitle();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps taps from selecting pitch rows.
        return false;
    }
}
