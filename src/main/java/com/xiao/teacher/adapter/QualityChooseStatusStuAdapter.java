/*
 * Lists students with a checkbox for choosing among them, one row per QualityInterimEvalListBean
 * showing the name and whether the student has been evaluated. The checkbox is shown on every row,
 * and the status is reduced to two states. A row is ticked when the caller-owned checkList
 * contains its bean.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.QualityInterimEvalListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 阶段评价--选择学生
 */
public class QualityChooseStatusStuAdapter extends MyBaseAdapter {

    /**
     * Same list handed to the base constructor, kept here to read beans by position.
     */
    private List<QualityInterimEvalListBean> list;
    private List<QualityInterimEvalListBean> checkList;

    public QualityChooseStatusStuAdapter(Context context, List<QualityInterimEvalListBean> list, List<QualityInterimEvalListBean> checkList) {
        super(context, list);
        this.list = list;
        this.checkList = checkList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_quality_add_eval_add_interim_selector_stu, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QualityInterimEvalListBean item = list.get(position);
        holder.item_child_tvName.setText(item.getName());

        // Only status "0" counts as not yet evaluated; any other value, null included, shows as
        // evaluated, and calling equals on the literal keeps a null status from throwing.
        if ("0".equals(item.getStatus())) {
            holder.textView_stage.setText("未评过");
            holder.textView_stage.setTextColor(context.getResources().getColor(R.color.stu_insurance_ok));
        } else {
            holder.textView_stage.setText("已评过");
            holder.textView_stage.setTextColor(context.getResources().getColor(R.color.color_common_green));
        }

        holder.item_child_cb.setVisibility(View.VISIBLE);
        // Checked state is set on each bind from checkList, so recycled rows never keep a stale
        // tick.
        if (checkList.contains(item)) {
            holder.item_child_cb.setChecked(true);
        } else {
            holder.item_child_cb.setChecked(false);
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_child_tvName)
        TextView item_child_tvName;
        @ViewInject(R.id.textView_stage)
        TextView textView_stage;
        @ViewInject(R.id.item_child_cb)
        CheckBox item_child_cb;
    }
}
