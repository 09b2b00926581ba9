/*
 * Lists a class's students by name, with a checkbox that is ticked when the student is found in
 * the shared list of already chosen students.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdNameBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择点评学生：班级学生一行一个，已选的学生（checkList 中的）打勾
 */
public class ChooseEvaluateStudentAdapter extends MyBaseAdapter {
    private List<IdNameBean> list;
    /**
     * Selection is owned by the caller; this adapter only reads it, using the bean's equals
     * through contains.
     */
    private List<IdNameBean> checkList;

    /**
     * checkList must not be null, because getView calls contains on it without a check.
     */
    public ChooseEvaluateStudentAdapter(Context context, List<IdNameBean> list, List<IdNameBean> checkList) {
        super(context, list);
        this.list = list;
        this.checkList = checkList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_choose_evaluate_student, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IdNameBean item = list.get(position);
        holder.item_child_tvName.setText(item.name);
        // Set on every bind from the check list, so a recycled row never carries over another
        // student's tick; changes to the check list show up on the next rebind.
        holder.item_child_cb.setChecked(checkList.contains(item));
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_child_tvName)
        TextView item_child_tvName;
        @ViewInject(R.id.item_child_cb)
        CheckBox item_child_cb;
    }
}
