/*
 * Adapter for one timetable row, drawn as a grid with one cell per entry of listWeek. Each cell
 * shows a name and a teacher name. It shows a holiday icon when isLeave is "1" and a highlighted
 * background when the bean's flag is set. Clicking a cell sends that cell's teacher and course ids
 * and names to an onItemListener. The group and child positions and pitch name given at
 * construction go along with them, plus the cell's own position. TchCheckTableMiddleGroupAdapter
 * builds a fresh instance for every child row it binds and passes that row's weekday list as list.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableClassBean;
import com.xiao.teacher.bean.TimeTableClassChildListBean;
import com.xiao.teacher.bean.TimeTableWeekBean;
import com.xiao.teacher.util.CheckEmptyUtil;

import java.util.List;

/**
 * des:二级子条目适配器
 *
 */
public class TchCheckTableMiddleChildAdapter extends BaseAdapter {
    /**
     * Cells for this row. getView reads this list by grid position, so it must hold at least
     * listWeek.size() entries.
     */
    private List<TimeTableClassChildListBean> list;
    /**
     * Copied from the group adapter when this instance is built, so setting a new listener there
     * does not reach instances that already exist.
     */
    private TchCheckTableMiddleChildAdapter.onItemListener onItemListen;
    /**
     * groupPos and childPos locate the owning row in the expandable list, and pitchName is that
     * row's pitch name. All three are only passed back through onItemClick.
     */
    private int groupPos;
    private int childPos;
    private String pitchName;
    private List<TimeTableClassBean> listAll;
    private List<TimeTableWeekBean> listWeek;

    private Context context;

    public TchCheckTableMiddleChildAdapter(List<TimeTableClassChildListBean> list, TchCheckTableMiddleChildAdapter.onItemListener onItemListen, int groupPos, int childPos, String pitchName, List<TimeTableClassBean> listAll, List<TimeTableWeekBean> listWeek, Context context) {
        super();
        this.list = list;
        this.onItemListen = onItemListen;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.pitchName = pitchName;
        this.listAll = listAll;
        this.listWeek = listWeek;
        this.context = context;
    }


    /**
     * The cell count comes from listWeek, not from list, so every row has as many columns as there
     * are week entries.
     */
    @Override
    public int getCount() {
        return listWeek.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the week entry for the column, not the cell bean that getView binds.
        return listWeek.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder viewHolder = null;
        if (view == null) {
            // Lookups by id run only when a new view is inflated; recycled views take the holder
            // from the tag.
            view = LayoutInflater.from(context).inflate(R.layout.timetable_list_child_item_recyclerview_item, viewGroup, false);
            viewHolder = new MyViewHolder();
            viewHolder.tv_week = view.findViewById(R.id.textView_week);
            viewHolder.textView_name = view.findViewById(R.id.textView_name);
            viewHolder.linearLayout_week_all = view.findViewById(R.id.linearLayout_week_all);
            viewHolder.iv_holiday = view.findViewById(R.id.iv_holiday);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) view.getTag();
        }

        // Both texts are cleared explicitly when empty so a recycled cell never keeps the previous
        // cell's text. The teacher name is checked with TextUtils and the name with
        // CheckEmptyUtil.
        if (TextUtils.isEmpty(list.get(i).getTeacherName())) {
            viewHolder.textView_name.setText("");
        } else {
            viewHolder.textView_name.setText(list.get(i).getTeacherName());
        }
        if (CheckEmptyUtil.isEmpty(list.get(i).getName())) {
            viewHolder.tv_week.setText("");
        } else {
            viewHolder.tv_week.setText(list.get(i).getName());
        }
        // Putting the constant first means a null isLeave just hides the icon.
        if ("1".equals(list.get(i).getIsLeave())) {
            viewHolder.iv_holiday.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_holiday.setVisibility(View.GONE);
        }
        // The background is set in both branches for the same recycling reason. color_tch_table
        // marks flagged cells, and calendar_bg is the default.
        if (list.get(i).isFlg()) {
            viewHolder.linearLayout_week_all.setBackgroundResource(R.color.color_tch_table);
        } else {
            viewHolder.linearLayout_week_all.setBackgroundResource(R.color.calendar_bg);
        }
        // The listener is replaced on every bind and reads a final copy of the position, so a
        // recycled cell reports the position it shows now. The bean fields are read at click time,
        // not at bind time.
        final int finalPosition = i;
        viewHolder.linearLayout_week_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemListen.onItemClick(list.get(finalPosition).getTeacherId(),list.get(finalPosition).getCourseId(),list.get(finalPosition).getName(),list.get(finalPosition).getTeacherName(), groupPos, childPos, finalPosition,pitchName);
            }
        });
        return view;
    }

    /**
     * position is the column index within the row, while groupPos and childPos locate the row in
     * the expandable list.
     */
    public interface onItemListener {
        void onItemClick(String teacherId, String courseId, String name, String teacherName,int groupPos, int childPos, int position, String pitchName);
    }
    class MyViewHolder {
        public TextView tv_week;
        public RelativeLayout linearLayout_week_all;
        private TextView textView_name;
        private ImageView iv_holiday;

    }
}
