/*
 * Binds each GradeDetailChildBean to a row with its code, name and an editable grade, and writes
 * every edit back into the bean, so the list itself holds the entered grades. Each row view gets
 * one TextWatcher when it is inflated. The holder's position field is updated on every bind and
 * tells that watcher which student the row now belongs to.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.GradeDetailChildBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 成绩编辑：每个学生一行，输入的成绩直接写回该学生的 grade
 */
public class EditGradeAdapter extends MyBaseAdapter {
    /**
     * The same list passed to the base, kept typed so the watcher can call setGrade without a
     * cast.
     */
    private List<GradeDetailChildBean> list;

    public EditGradeAdapter(Context context, List<GradeDetailChildBean> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grade_edit, parent, false);
            x.view().inject(holder, convertView);
            // One watcher per row view; it writes to whichever student the row shows now.
            holder.et_grade.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Also fires for the setText done while binding, not only for typing.
                    list.get(holder.position).setGrade(s.toString());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must be set before the setText below. That setText fires the watcher, which then writes
        // the shown grade back to this same student and not to the row's previous one.
        holder.position = position;
        GradeDetailChildBean item = list.get(position);
        holder.tv_num.setText(item.getStudentCode());
        holder.tv_name.setText(item.getStudentName());
        holder.et_grade.setText(item.getGrade());
        return convertView;
    }

    private static class ViewHolder {
        int position;
        @ViewInject(R.id.tv_num)
        TextView tv_num;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.et_grade)
        EditText et_grade;
    }
}
