/*
 * Binds each StudentModel to a row showing the student's name, with a checkbox whose state mirrors
 * isCheck().
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StudentModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择义工学生: a student's name a row, ticked when checked.
 */
public class ChooseVolunteerStudentAdapter extends MyBaseAdapter<StudentModel, View> {

    public ChooseVolunteerStudentAdapter(Context context, List<StudentModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder fields are filled by xUtils injection just once.
        // The holder is kept in the view's tag, so reused rows skip both steps.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_choose_volunteer_student, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StudentModel item = list.get(position);
        holder.tvName.setText(item.getStudentName());
        // Set on every bind from the model, so a recycled row cannot carry over another student's
        // tick.
        holder.cb.setChecked(item.isCheck());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_cb)
        CheckBox cb;
    }
}
