/*
 * Shows teacher comments as rows of student names, comment text and creation time, reusing row
 * views through a holder kept in the tag. The adapter also keeps its own typed reference to the
 * same list it hands to MyBaseAdapter, so getView reads EvaluateModel items without casts.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.EvaluateModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 教师评语列表：被评价的学生、评语和时间
 */
public class ModuleEvaluateListActivityAdapter extends MyBaseAdapter {
    private List<EvaluateModel> list;

    public ModuleEvaluateListActivityAdapter(Context context, List<EvaluateModel> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated against the parent without being attached, and xUtils injects its
        // three views. Recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_more_evaluate, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateModel item = list.get(position);
        // All three texts are set on every bind, so a reused row shows only the current comment.
        holder.tvStudentNames.setText(item.getStudentNames());
        holder.tvRemark.setText(item.getRemark());
        holder.tvTime.setText(item.getCreateDate());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvStudentNames)
        TextView tvStudentNames;
        @ViewInject(R.id.tvRemark)
        TextView tvRemark;
        @ViewInject(R.id.tvTime)
        TextView tvTime;
    }
}
