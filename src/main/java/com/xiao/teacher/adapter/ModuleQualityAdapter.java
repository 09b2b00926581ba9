/*
 * Shows quality evaluations grouped by month by reusing SelfCheckRecordFragmentListAdapter with
 * its own child layout. It overrides how a group's children, its month label and each child row
 * are read. Each child row shows the type name, the students, the time and a publish badge.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleQualityEvalMonthListBean;
import com.xiao.teacher.bean.ModuleQualityEvalMonthListDetailsBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 素质评价首页：按月分组（最近的评价组无月份名），组下为每次评价（类型名、学生、时间、是否已发布）
 */
public class ModuleQualityAdapter extends SelfCheckRecordFragmentListAdapter {

    public ModuleQualityAdapter(Context context, List<ModuleQualityEvalMonthListBean> list) {
        super(context, list, R.layout.item_module_quality);
    }

    @Override
    protected List<?> getChildList(Object group) {
        return ((ModuleQualityEvalMonthListBean) group).getList();
    }

    @Override
    protected void setMonth(TextView tvMonth, Object group) {
        String month = ((ModuleQualityEvalMonthListBean) group).getMonthName();
        // A null month name and an empty one both fall back to the quality_last_evaluate string.
        // Any other name is shown as it is.
        tvMonth.setText(month == null || month.length() == 0 ? context.getString(R.string.quality_last_evaluate) : month);
    }

    @Override
    protected void setChild(View convertView, Object child) {
        // Child views are looked up on each call from the row view passed in.
        ModuleQualityEvalMonthListDetailsBean item = (ModuleQualityEvalMonthListDetailsBean) child;
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getTypeName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvStudents), item.getMsg());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTime), item.getCreateDate());
        TextView tvPublish = (TextView) convertView.findViewById(R.id.tvPublish);
        // Only the string "0" shows the not-published text in color_ff9933. Any other flag, null
        // included, shows the published text in color_common_green.
        if ("0".equals(item.getPublishFlag())) {
            tvPublish.setText(R.string.quality_not_published);
            tvPublish.setTextColor(context.getResources().getColor(R.color.color_ff9933));
        } else {
            tvPublish.setText(R.string.quality_published);
            tvPublish.setTextColor(context.getResources().getColor(R.color.color_common_green));
        }
    }
}
