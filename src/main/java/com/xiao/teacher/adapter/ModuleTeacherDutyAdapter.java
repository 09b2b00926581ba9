/*
 * Fills the duty list, one row per entry, showing the duty range name and the teachers' names as a
 * single string. A recycled row takes its holder back from the tag, and a holder is injected
 * through xUtils only when a row is first inflated.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TeacherDuty;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 当天值班: a range and the teachers on duty there, the teacher himself in blue.
 */
public class ModuleTeacherDutyAdapter extends MyBaseAdapter<TeacherDuty, View> {

    public ModuleTeacherDutyAdapter(Context context, List<TeacherDuty> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_teacher_duty, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeacherDuty item = list.get(position);
        holder.tvRangeName.setText(item.getDutyRangeName());
        holder.tvTeacherNames.setText(item.getTeacherNames());
        return convertView;
    }

    /**
     * The range name is bound to item_tvName and the teacher names to item_tvContent in
     * item_teacher_duty.
     */
    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvRangeName;
        @ViewInject(R.id.item_tvContent)
        TextView tvTeacherNames;
    }
}
