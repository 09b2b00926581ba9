package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleQualityEvalMonthListBean;
import com.xiao.teacher.bean.ModuleQualityEvalMonthListDetailsBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 素质评价首页：按月分组（最近的评价组无月份名），组下为每次评价（类型名、学生、时间、是否已发布）
 */
public class ModuleQualityAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ModuleQualityEvalMonthListBean> list;

    public ModuleQualityAdapter(Context context, List<ModuleQualityEvalMonthListBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getList() == null ? 0 : list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_self_check_month, parent, false);
        }
        String month = list.get(groupPosition).getMonthName();
        ((TextView) convertView.findViewById(R.id.tvMonth)).setText(
                month == null || month.length() == 0 ? context.getString(R.string.quality_last_evaluate) : month);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_module_quality, parent, false);
        }
        ModuleQualityEvalMonthListDetailsBean item = list.get(groupPosition).getList().get(childPosition);
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getTypeName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvStudents), item.getMsg());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTime), item.getCreateDate());
        TextView tvPublish = (TextView) convertView.findViewById(R.id.tvPublish);
        if ("0".equals(item.getPublishFlag())) {
            tvPublish.setText(R.string.quality_not_published);
            tvPublish.setTextColor(context.getResources().getColor(R.color.color_ff9933));
        } else {
            tvPublish.setText(R.string.quality_published);
            tvPublish.setTextColor(context.getResources().getColor(R.color.color_common_green));
        }
        return convertView;
    }
}
