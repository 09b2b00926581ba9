/*
 * Lists approved leave entries on the teacher-attendance screen. Each row is inflated once, gets a
 * holder injected by xUtils and stored as its tag, and every bind writes the leave type and a
 * start-to-end time range taken from the entry at that position.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleTeacherCheckLeave;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 教师考勤：当天已批准的请假，每行是请假类型和起止时间。
 */
public class ModuleTchCheckLeaveAdapter extends MyBaseAdapter<ModuleTeacherCheckLeave, View> {

    public ModuleTchCheckLeaveAdapter(Context context, List<ModuleTeacherCheckLeave> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_tch_check_leave, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ModuleTeacherCheckLeave item = list.get(position);
        holder.tvLeaveType.setText(item.getLeaveType());
        // Joins the two times with " - ", e.g. 08:00 and 12:00 give "08:00 - 12:00". A null time
        // prints as "null" through string concatenation.
        holder.tvLeaveTime.setText(item.getStartTime() + " - " + item.getEndTime());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvLeaveType)
        TextView tvLeaveType;
        @ViewInject(R.id.tvLeaveTime)
        TextView tvLeaveTime;
    }
}
