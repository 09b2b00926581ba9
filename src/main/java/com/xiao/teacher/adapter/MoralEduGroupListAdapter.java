/*
 * Supplies the month-grouped growth feed to the base expandable adapter through its three hooks. A
 * group's children come from getList, its title from getMonthName, and setChild fills each child
 * row, inflated from item_moraledu_group_news.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralEduGroupChildListBean;
import com.xiao.teacher.bean.MoralEduGroupListBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 成长动态：按月分组，组下为每条动态（学生、时间、内容、能量：加分前带 "+"，扣分红色）
 */
public class MoralEduGroupListAdapter extends SelfCheckRecordFragmentListAdapter {

    public MoralEduGroupListAdapter(Context context, List<MoralEduGroupListBean> list) {
        super(context, list, R.layout.item_moraledu_group_news);
    }

    @Override
    protected List<?> getChildList(Object group) {
        return ((MoralEduGroupListBean) group).getList();
    }

    @Override
    protected void setMonth(TextView tvMonth, Object group) {
        CommonUtil.setTvContent(tvMonth, ((MoralEduGroupListBean) group).getMonthName());
    }

    @Override
    protected void setChild(View convertView, Object child) {
        MoralEduGroupChildListBean item = (MoralEduGroupChildListBean) child;
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTime), item.getTime());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvMsg), item.getMsg());
        TextView tvEnergy = (TextView) convertView.findViewById(R.id.tvEnergy);
        // A null energy is read as empty, so contains cannot throw and the row shows just "+".
        String energy = item.getEnergy() == null ? "" : item.getEnergy();
        // A minus sign anywhere marks a deduction. "-2" is shown unchanged in red, while "3"
        // becomes "+3" in the dark text. Both branches set the colour so a reused row never keeps
        // the other one.
        if (energy.contains("-")) {
            tvEnergy.setText(energy);
            tvEnergy.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            tvEnergy.setText("+" + energy);
            tvEnergy.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
        }
    }
}
