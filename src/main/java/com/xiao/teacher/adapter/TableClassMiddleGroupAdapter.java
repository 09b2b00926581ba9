/*
 * Drives an expandable timetable: each group is a titled section, and each child is a pitch row
 * shown as a horizontal grid of weekday cells. Every time a child row is bound, the adapter sweeps
 * the whole model and marks the cells whose pitch index and date match an entry in the T save list
 * (colorFlg 0) or the B save list (colorFlg 1). It then hands that row's weekday list to a
 * TableClassMiddleChildAdapter along with the full model, so both adapters read and write the same
 * cell objects. Rows with no cells are first filled with blank placeholder cells, one per weekday.
 * The click listener has to be set before rows are bound, because each new child adapter receives
 * the listener held at that moment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableClassBean;
import com.xiao.teacher.bean.TimeTableClassChildListBean;
import com.xiao.teacher.bean.TimeTableClassSaveBList;
import com.xiao.teacher.bean.TimeTableClassSaveTList;
import com.xiao.teacher.bean.TimeTableWeekBean;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TableClassMiddleGroupAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TimeTableClassBean> list;
    private List<TimeTableWeekBean> listWeek;
    /**
     * Cells matching entries of this list get flg set, flgClick 1 and colorFlg 0.
     */
    private List<TimeTableClassSaveTList> timeTableClassSaveTList;
    /**
     * Cells matching entries of this list get flg set, flgClick 1 and colorFlg 1.
     */
    private List<TimeTableClassSaveBList> timeTableClassSaveBList;
    private TableClassMiddleChildAdapter.onItemListener mListener;

    public TableClassMiddleGroupAdapter(Context context, List<TimeTableClassBean> list,
                                        List<TimeTableWeekBean> listWeek,List<TimeTableClassSaveTList> timeTableClassSaveTLists
                        , List<TimeTableClassSaveBList> timeTableClassSaveBLists) {
        this.context = context;
        this.list = list;
        this.listWeek = listWeek;
        this.timeTableClassSaveTList = timeTableClassSaveTLists;
        this.timeTableClassSaveBList = timeTableClassSaveBLists;
    }

    /**
     * Stored and passed to each child adapter created in getChildView. Grids bound before this
     * call keep the listener they were given.
     */
    public void setOnItemClickListener(TableClassMiddleChildAdapter.onItemListener listener) {
        mListener = listener;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getRowlist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.timetable_list_child_item_gridview, null, false);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        List<TimeTableClassChildListBean> item = list.get(groupPosition).getRowlist().get(childPosition).getWeekday();
        // A row that already has cells is sized and marked here; an empty row goes to the else
        // branch, which fills it.
        if (null != item && item.size()> 0){
            int gridView_item_width = 60;
            int width_item_length = listWeek.size();
            DisplayMetrics dm;
            dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            // Each weekday column is given 44 + 5 + 15 = 64 dp of grid width. For 7 days at
            // density 2.0 that is 7 × 64 × 2 = 896 px, while each column itself is 60 dp, or 120
            // px.
            int gridview_width = (int) (width_item_length * (44+(5+15)) * density);
            int item_width = (int) (gridView_item_width * density);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridview_width,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            viewHolder.myGridView_item_week.setLayoutParams(params);
            viewHolder.myGridView_item_week.setColumnWidth(item_width); // 设置列表项宽
            viewHolder.myGridView_item_week.setHorizontalSpacing(5); // 设置列表项水平间距
            // With no stretching, the fixed column width and the explicit grid width together set
            // the layout, so the grid can be wider than the screen and scroll within its
            // container.
            viewHolder.myGridView_item_week.setStretchMode(GridView.NO_STRETCH);
            viewHolder.myGridView_item_week.setNumColumns(width_item_length); // 设置列数量=列表集合数


            // This sweep runs over every group, row and cell, not only the row being bound, and
            // sets the flags on the shared cell objects. A cell's week value is an index into
            // listWeek: its day is compared with the save entry's replace date, and its pitch
            // index with the entry's pitch index.
            for (int i = 0;i<list.size();i++){
                for (int j = 0;j<list.get(i).getRowlist().size();j++){
                    for (int k = 0;k<list.get(i).getRowlist().get(j).getWeekday().size();k++){
                        for (int m = 0;m <timeTableClassSaveTList.size();m++)
                            if (timeTableClassSaveTList.get(m).getPitchIndex().equals(list.get(i).getRowlist().get(j).getWeekday().get(k).getPitchIndex()) &&
                                    timeTableClassSaveTList.get(m).getReplaceDate().equals(listWeek.get(Integer.valueOf(list.get(i).getRowlist().get(j).getWeekday().get(k).getWeek())).getDay())){
                                list.get(i).getRowlist().get(j).getWeekday().get(k).setFlg(true);
                                list.get(i).getRowlist().get(j).getWeekday().get(k).setFlgClick(1);
                            list.get(i).getRowlist().get(j).getWeekday().get(k).setColorFlg(0);
                        }

                    }
                }
            }
            // Runs after the T sweep, so a cell that matches both lists ends with colorFlg 1.
            // Cells with an empty week are skipped here before the week is parsed as an index.
            for (int i = 0;i<list.size();i++){
                for (int j = 0;j<list.get(i).getRowlist().size();j++){
                    for (int k = 0;k<list.get(i).getRowlist().get(j).getWeekday().size();k++){
                        for (int m = 0;m <timeTableClassSaveBList.size();m++)
                            if (!"".equals(list.get(i).getRowlist().get(j).getWeekday().get(k).getWeek()) &&
                                    timeTableClassSaveBList.get(m).getbReplaceDate().equals(listWeek.get(Integer.valueOf(list.get(i).getRowlist().get(j).getWeekday().get(k).getWeek())).getDay()) &&
                                    timeTableClassSaveBList.get(m).getBpitchIndexNum().equals(list.get(i).getRowlist().get(j).getWeekday().get(k).getPitchIndex())){
                                list.get(i).getRowlist().get(j).getWeekday().get(k).setFlg(true);
                                list.get(i).getRowlist().get(j).getWeekday().get(k).setFlgClick(1);
                            list.get(i).getRowlist().get(j).getWeekday().get(k).setColorFlg(1);
                        }

                    }
                }
            }

            // The child adapter is given the full model and these indices, so the cells it shows
            // and colours are the same objects the sweeps just marked.
            TableClassMiddleChildAdapter timeTableRecyclerViewAdapter = new TableClassMiddleChildAdapter(list.get(groupPosition).
                    getRowlist().get(childPosition).getWeekday(), mListener,groupPosition,childPosition,
                    list.get(groupPosition).getRowlist().get(childPosition).getPitchName(),list,listWeek,context);
            viewHolder.myGridView_item_week.setAdapter(timeTableRecyclerViewAdapter);
        }else {
            // Inserts one blank cell per weekday into the model itself, so the row meets the child
            // adapter's need for as many cells as weekdays. On later binds the row is non-empty
            // and takes the branch above.
            for (int i = 0;i<listWeek.size();i++){
                TimeTableClassChildListBean timeTableClassBean =new TimeTableClassChildListBean("","","","","","","","","","","","",false,3,3);
                list.get(groupPosition).getRowlist().get(childPosition).getWeekday().add(i,timeTableClassBean);
            }
            TableClassMiddleChildAdapter timeTableRecyclerViewAdapter = new TableClassMiddleChildAdapter(list.get(groupPosition).
                    getRowlist().get(childPosition).getWeekday(), mListener,groupPosition,childPosition,
                    list.get(groupPosition).getRowlist().get(childPosition).getPitchName(),list,listWeek,context);
            viewHolder.myGridView_item_week.setAdapter(timeTableRecyclerViewAdapter);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        ViewHolder1 viewHolder1;
        if (convertView == null) {
            viewHolder1 = new ViewHolder1();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.timetable_list_group_item, parent, false);
            x.view().inject(viewHolder1, convertView);
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (ViewHolder1) convertView.getTag();
        }
        TimeTableClassBean groupItem = list.get(groupPosition);
        viewHolder1.item_group_title.setVisibility(View.VISIBLE);
        viewHolder1.item_group_title.setText(groupItem.getAtabtitle());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the raw group and child positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable in the list itself; taps are handled by the click
        // listeners on the cells inside each row's grid.
        return false;
    }

    /**
     * 分组
     */
    static class ViewHolder1 {
        @ViewInject(R.id.item_group_title)
        TextView item_group_title;
    }

    static class ViewHolder {
        @ViewInject(R.id.myGridView_item_week)
        MyGridView myGridView_item_week;
    }
}
