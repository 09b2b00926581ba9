/*
 * Lists free-attendance records. Each row is inflated from item_oa_teacher_attendance_freedom with
 * an xUtils-injected holder kept in its tag. It shows the schedule name, the time-table text and
 * the status text of the record at that position.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.OAAttendanceTeacherOfFreedom;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 教师考勤（自由考勤）：每行是班次名称、打卡时间和状态。
 */
public class OAMainAttendanceTeacherOfFreedomAdapter extends MyBaseAdapter<OAAttendanceTeacherOfFreedom, View> {

    public OAMainAttendanceTeacherOfFreedomAdapter(Context context, List<OAAttendanceTeacherOfFreedom> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_oa_teacher_attendance_freedom, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAAttendanceTeacherOfFreedom item = list.get(position);
        holder.tvSchedualName.setText(item.getSchedualName());
        holder.tvTimeTable.setText(item.getTimeTable());
        // The status is shown as the raw getStauts text, with no mapping to a label and no colour.
        holder.tvStatus.setText(item.getStauts());
        return convertView;
    }

    /**
     * The three fields map to their TextViews by id and are filled by x.view().inject when a row
     * is first inflated.
     */
    private static class ViewHolder {
        @ViewInject(R.id.tvSchedualName)
        TextView tvSchedualName;
        @ViewInject(R.id.tvTimeTable)
        TextView tvTimeTable;
        @ViewInject(R.id.tvStatus)
        TextView tvStatus;
    }
}
