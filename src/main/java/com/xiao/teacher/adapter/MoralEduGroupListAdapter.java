package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralEduGroupChildListBean;
import com.xiao.teacher.bean.MoralEduGroupListBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 成长动态：按月分组，组下为每条动态（学生、时间、内容、能量：加分前带 "+"，扣分红色）
 */
public class MoralEduGroupListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MoralEduGroupListBean> list;

    public MoralEduGroupListAdapter(Context context, List<MoralEduGroupListBean> list) {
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
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvMonth), list.get(groupPosition).getMonthName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_moraledu_group_news, parent, false);
        }
        MoralEduGroupChildListBean item = list.get(groupPosition).getList().get(childPosition);
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTime), item.getTime());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvMsg), item.getMsg());
        TextView tvEnergy = (TextView) convertView.findViewById(R.id.tvEnergy);
        String energy = item.getEnergy() == null ? "" : item.getEnergy();
        if (energy.contains("-")) {
            tvEnergy.setText(energy);
            tvEnergy.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            tvEnergy.setText("+" + energy);
            tvEnergy.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
        }
        return convertView;
    }
}
