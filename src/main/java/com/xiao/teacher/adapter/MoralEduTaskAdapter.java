package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralEduTaskBean;
import com.xiao.teacher.bean.MoralEduTaskList;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 我的任务：按月分组，组下为每次考评（名称、发布和截止时间、状态：0 未批阅，1 已批阅，4 已截止，其他可查看排名）
 */
public class MoralEduTaskAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<MoralEduTaskBean> list;

    public MoralEduTaskAdapter(Context context, List<MoralEduTaskBean> list) {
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
            convertView = inflater.inflate(R.layout.item_moraledu_task, parent, false);
        }
        MoralEduTaskList item = list.get(groupPosition).getList().get(childPosition);
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getAssessName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTime), item.getCreateDate());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvEndTime), item.getEndTime());
        TextView status = (TextView) convertView.findViewById(R.id.tvStatus);
        String completed = item.getCompletedStatus();
        if ("0".equals(completed)) {
            status.setText(R.string.moral_task_to_do);
        } else if ("1".equals(completed)) {
            status.setText(R.string.moral_task_done);
        } else if ("4".equals(completed)) {
            status.setText(R.string.moral_task_closed);
        } else {
            status.setText(R.string.moral_task_rank);
        }
        return convertView;
    }
}
