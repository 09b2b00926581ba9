/*
 * Gives the base expandable adapter the month groups of evaluation tasks. Children come from
 * getList and the month title from getMonthName. Each child row of item_moraledu_task is filled
 * with the assessment name, creation date, end time and a status label.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralEduTaskBean;
import com.xiao.teacher.bean.MoralEduTaskList;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 我的任务：按月分组，组下为每次考评（名称、发布和截止时间、状态：0 未批阅，1 已批阅，4 已截止，其他可查看排名）
 */
public class MoralEduTaskAdapter extends SelfCheckRecordFragmentListAdapter {

    public MoralEduTaskAdapter(Context context, List<MoralEduTaskBean> list) {
        super(context, list, R.layout.item_moraledu_task);
    }

    @Override
    protected List<?> getChildList(Object group) {
        return ((MoralEduTaskBean) group).getList();
    }

    @Override
    protected void setMonth(TextView tvMonth, Object group) {
        CommonUtil.setTvContent(tvMonth, ((MoralEduTaskBean) group).getMonthName());
    }

    @Override
    protected void setChild(View convertView, Object child) {
        MoralEduTaskList item = (MoralEduTaskList) child;
        // Name, creation date and end time go through CommonUtil.setTvContent, as in the other
        // month-grouped adapters.
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getAssessName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTime), item.getCreateDate());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvEndTime), item.getEndTime());
        TextView status = (TextView) convertView.findViewById(R.id.tvStatus);
        // The code is compared as a string, so null or any other code, e.g. "2", falls through to
        // the ranking label.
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
    }
}
