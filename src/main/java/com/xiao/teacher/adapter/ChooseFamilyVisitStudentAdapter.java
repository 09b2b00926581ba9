/*
 * Shows students for a family visit, one name per row, with the checkbox ticked when the student
 * is contained in the chosen list passed in by the caller. The student list itself is held by the
 * generic base class.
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
 * 家访选择学生: a student's name a row, ticked when it is in the chosen list.
 */
public class ChooseFamilyVisitStudentAdapter extends MyBaseAdapter<IdNameBean, View> {
    /**
     * Read-only here and must not be null; membership relies on the bean's equals.
     */
    private List<IdNameBean> checkList;

    public ChooseFamilyVisitStudentAdapter(Context context, List<IdNameBean> list, List<IdNameBean> checkList) {
        super(context, list);
        this.checkList = checkList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_family_visit_choose_student, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IdNameBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        // Reset on every bind, so recycled rows show the current student's state rather than an
        // earlier one.
        holder.cb.setChecked(checkList.contains(bean));
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_child_cb)
        CheckBox cb;
    }
}
