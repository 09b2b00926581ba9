/*
 * Expandable-list adapter for a timetable. Each TimeTableClassBean is a group headed by its
 * atabtitle, and each entry of its rowlist is a child row drawn as a MyGridView of weekday cells.
 * The number of columns comes from listWeek. Every child bind creates a new
 * TchCheckTableMiddleChildAdapter for that row's weekday list. Cell clicks go to the listener
 * stored by setOnItemClickListener, which should be set before rows are bound, because each child
 * adapter copies it when it is built. Children are not selectable, so taps are handled only by the
 * cells.
 */
package com.xiao.teacher.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableClassBean;
import com.xiao.teacher.bean.TimeTableClassChildListBean;
import com.xiao.teacher.bean.TimeTableWeekBean;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * des:一级分组适配器
 */
public class TchCheckTableMiddleGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<TimeTableClassBean> list;
    private List<TimeTableWeekBean> listWeek;
    /**
     * Handed to each child adapter built in getChildView; it stays null until
     * setOnItemClickListener is called.
     */
    private TchCheckTableMiddleChildAdapter.onItemListener mListener;

    public TchCheckTableMiddleGroupAdapter(Context context, List<TimeTableClassBean> list, List<TimeTableWeekBean> listWeek) {
        super();
        this.context = context;
        this.list = list;
        this.listWeek = listWeek;
    }

    /**
     * 给子条目单击设置监听
     *
     * @param itemListener
     */
    public void setOnItemClickListener(TchCheckTableMiddleChildAdapter.onItemListener itemListener) {
        // Only child rows bound after this call get the new listener. Rows already on screen keep
        // the one their child adapter copied.
        this.mListener = itemListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the row bean, not a cell; its cells are reached through getWeekday().
        return list.get(groupPosition).getRowlist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so layout params on the layout's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_list_child_item_gridview, null, false);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Weekday cells for this row. A non-empty list takes the sizing branch; otherwise the row
        // is padded with blank cells first.
        List<TimeTableClassChildListBean> item = list.get(groupPosition).getRowlist().get(childPosition).getWeekday();
        if (null != item && item.size() > 0) {
            // Sizing example: 7 week entries on a density 2.0 screen give a grid 7 × 64 × 2 = 896
            // px wide and columns 60 × 2 = 120 px wide. That leaves 4 dp per slot beyond each
            // column.
            int GridView_Width = listWeek.size();
            int Item_Width = 60;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            int allItemWidth = (int) (GridView_Width * 64 * density);
            int itemWidth = (int) (Item_Width * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allItemWidth, LinearLayout.LayoutParams.FILL_PARENT);
            viewHolder.myGridView_item_week.setLayoutParams(params);
            viewHolder.myGridView_item_week.setColumnWidth(itemWidth);
            // setHorizontalSpacing takes pixels, so this gap is 5 px at every density, unlike the
            // dp-based widths above.
            viewHolder.myGridView_item_week.setHorizontalSpacing(5);
            // NO_STRETCH with a fixed column count keeps each column at itemWidth instead of
            // spreading columns over the grid width.
            viewHolder.myGridView_item_week.setStretchMode(GridView.NO_STRETCH);
            viewHolder.myGridView_item_week.setNumColumns(GridView_Width);
            TchCheckTableMiddleChildAdapter timeTableRecyclerViewAdapter = new TchCheckTableMiddleChildAdapter(list.get(groupPosition).getRowlist().get(childPosition).getWeekday(), mListener, groupPosition, childPosition, list.get(groupPosition).getRowlist().get(childPosition).getPitchName(), list, listWeek, context);
            viewHolder.myGridView_item_week.setAdapter(timeTableRecyclerViewAdapter);
        } else {
            // One blank cell bean per week entry is inserted into the row's own weekday list, so
            // the child adapter can index every column. Because the model itself changes, later
            // binds of this row find a non-empty list and take the first branch.
            for (int i = 0; i < listWeek.size(); i++) {
                TimeTableClassChildListBean timeTableClassBean = new TimeTableClassChildListBean("", "", "", "", "", "", "", "", "", "", "", "", false, 3, 3);
                list.get(groupPosition).getRowlist().get(childPosition).getWeekday().add(i, timeTableClassBean);
            }
            TchCheckTableMiddleChildAdapter timeTableRecyclerViewAdapter = new TchCheckTableMiddleChildAdapter(list.get(groupPosition).getRowlist().get(childPosition).getWeekday(), mListener, groupPosition, childPosition, list.get(groupPosition).getRowlist().get(childPosition).getPitchName(), list, listWeek, context);
            viewHolder.myGridView_item_week.setAdapter(timeTableRecyclerViewAdapter);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getRowlist() must return a list for every group, since its size is read directly.
        return list.get(groupPosition).getRowlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder1();
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_list_group_item, parent, false);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }
        TimeTableClassBean item = list.get(groupPosition);
        //显示分组
        viewHolder.item_group_title.setVisibility(View.VISIBLE);
        // Visibility is set on every bind, so the title shows whatever the recycled view had
        // before.
        viewHolder.item_group_title.setText(item.getAtabtitle());
        return convertView;
    }

    /**
     * Ids are the positions returned by getGroupId and getChildId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the expandable list from treating child rows as selectable; clicks
        // come from the grid cells' own listeners.
        return false;
    }

    /**
     * Holder for the group header title, injected by xUtils from timetable_list_group_item.
     */
    static class ViewHolder1 {
        @ViewInject(R.id.item_group_title)
        TextView item_group_title;

    }

    /**
     * Holder for a child row. Its grid gets new sizing and a new adapter on each bind.
     */
    static class ViewHolder {
        @ViewInject(R.id.myGridView_item_week)
        MyGridView myGridView_item_week;

    }
}
