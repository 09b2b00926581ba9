/*
 * Fills one row of a class timetable grid with one cell per weekday. Each cell shows a course name
 * and a teacher name, and is tinted by flags kept on the shared timetable model. The adapter gets
 * the whole model (listAll) together with its own group and child indices, so in getView it reads
 * the flags at listAll[groupPos].rowlist[childPos].weekday[position]. A click passes the cell's
 * ids, names and position to onItemListener first, and only then repaints from the cell's entry,
 * so any flag change the listener makes right away shows up at once.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableClassBean;
import com.xiao.teacher.bean.TimeTableClassChildListBean;
import com.xiao.teacher.bean.TimeTableWeekBean;
import com.xiao.teacher.util.CheckEmptyUtil;

import java.util.List;

/**
 * 我的班级二级adapter
 *
 */
public class TableClassMiddleChildAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the cells for this row. It must have at least as many entries as listWeek, because
     * getCount uses the week count while getView and the click handler index into this list.
     */
    private List<TimeTableClassChildListBean>list;

    private List<TimeTableWeekBean> listWeek;
    private List<TimeTableClassBean> listAll;
    private onItemListener onItemListen;
    /**
     * These two indices, together with position, locate this row's cells inside listAll for
     * reading the tint flags.
     */
    private int groupPos;
    private int childPos;
    /**
     * Passed back unchanged in every click callback so that the listener knows which pitch row was
     * tapped.
     */
    private String pitchName;

    public TableClassMiddleChildAdapter(List<TimeTableClassChildListBean> list, onItemListener onItemListen,int group,int child
                                        ,String name,List<TimeTableClassBean> listAll,List<TimeTableWeekBean> listWeek,Context context) {
        this.list = list;
        this.onItemListen = onItemListen;
        this.groupPos =group;
        this.childPos =child;
        this.pitchName =name;
        this.listAll =listAll;
        this.listWeek =listWeek;
        this.context =context;
    }

    @Override
    public int getCount() {
        // One cell per weekday in the header list, whatever the size of the cell list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        if(convertView==null) {
            convertView= LayoutInflater.from(context).inflate(
                    R.layout.timetable_list_child_item_recyclerview_item, parent, false);
            viewHolder = new MyViewHolder();
            viewHolder.tv_week = (TextView) convertView.findViewById(R.id.textView_week);
            viewHolder.textView_name = (TextView) convertView.findViewById(R.id.textView_name);
            viewHolder.linearLayout_week_all = (RelativeLayout) convertView.findViewById(R.id.linearLayout_week_all);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        // Both texts are cleared when empty so that a recycled cell does not keep the previous
        // course's names.
        if (TextUtils.isEmpty(list.get(position).getTeacherName())){
            viewHolder.textView_name.setText("");
        }else {
            viewHolder.textView_name.setText(list.get(position).getTeacherName());
        }
        if (CheckEmptyUtil.isEmpty(list.get(position).getName())){
            viewHolder.tv_week.setText("");
        }else {
            viewHolder.tv_week.setText(list.get(position).getName());
        }
        // When flg is true, colorFlg 0 selects one highlight colour and colorFlg 1 selects
        // another, both with the drawable alpha set to 102 out of 255 (about 40%). When flg is
        // true and colorFlg is any other value, the cell keeps whatever background it already had.
        // When flg is false, the plain calendar background is used.
        if (listAll.get(groupPos).getRowlist().get(childPos).getWeekday().get(position).isFlg()){
            if (listAll.get(groupPos).getRowlist().get(childPos).getWeekday().get(position).getColorFlg() ==0){
                viewHolder.linearLayout_week_all.setBackgroundResource(R.color.menu_set_continue_yes);
                viewHolder.linearLayout_week_all.getBackground().setAlpha(102);
            }else if (1 == listAll.get(groupPos).getRowlist().get(childPos).getWeekday().get(position).getColorFlg()){
                viewHolder.linearLayout_week_all.setBackgroundResource(R.color.color_rank_state_f);
                viewHolder.linearLayout_week_all.getBackground().setAlpha(102);
            }
        }else {
            viewHolder.linearLayout_week_all.setBackgroundResource(R.color.calendar_bg);
        }


        // Final copies are needed because the anonymous listener captures them; the holder copy
        // lets the click repaint exactly this cell's view.
        final int finalPosition = position;
        final MyViewHolder finalViewHolder = viewHolder;
        viewHolder.linearLayout_week_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first. The repaint below reads the entry's flags
                // afterwards, so changes the listener makes during this call are reflected right
                // away.
                onItemListen.onItemClick(list.get(finalPosition).getTeacherId(),list.get(finalPosition).getCourseId(),
                        list.get(finalPosition).getName(),list.get(finalPosition).getTeacherName(), groupPos, childPos, finalPosition,pitchName);
                // Uses the same flg/colorFlg colour rules as getView, but reads the entry in list
                // instead of the one in listAll.
                if (list.get(finalPosition).isFlg()){
                    if (list.get(finalPosition).getColorFlg() ==0){
                        finalViewHolder.linearLayout_week_all.setBackgroundResource(R.color.menu_set_continue_yes);
                        finalViewHolder.linearLayout_week_all.getBackground().setAlpha(102);
                    }else if (1 == list.get(finalPosition).getColorFlg()){
                        finalViewHolder.linearLayout_week_all.setBackgroundResource(R.color.color_rank_state_f);
                        finalViewHolder.linearLayout_week_all.getBackground().setAlpha(102);
                    }
                }else {
                    finalViewHolder.linearLayout_week_all.setBackgroundResource(R.color.calendar_bg);
                }
            }
        });

        return convertView;
    }

    class MyViewHolder {
        TextView tv_week,textView_name;
        RelativeLayout linearLayout_week_all;
    }

    /**
     * 点击事件
     */
    public interface onItemListener{
        void onItemClick(String teacherId,String course,String pitchTime,String teacherName,int group,int child,int Item,String pitchName);
    }
}
