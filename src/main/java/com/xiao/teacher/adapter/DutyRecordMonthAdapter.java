/*
 * Reuses DutyRecordAdapter's expandable list but swaps its three hooks. The groups become
 * DutyRecordMonthBean days titled by date, and the children become month check entries.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.DutyRecordBean;

import java.util.List;

/**
 * 值班月报: the days as groups, their checks (item with department, checker, time) as children.
 */
public class DutyRecordMonthAdapter extends DutyRecordAdapter {

    public DutyRecordMonthAdapter(Context context, List<DutyRecordBean.DutyRecordMonthBean> list) {
        super(context, list);
    }

    @Override
    protected List<?> getChildList(Object group) {
        return ((DutyRecordBean.DutyRecordMonthBean) group).dutyCheckList;
    }

    @Override
    protected String getGroupName(Object group) {
        return ((DutyRecordBean.DutyRecordMonthBean) group).date;
    }

    @Override
    protected void setChild(ChildHolder holder, Object child) {
        DutyRecordBean.DutyRecordMonthChildBean item = (DutyRecordBean.DutyRecordMonthChildBean) child;
        // The department follows the item in full-width brackets, so item "A" and department "B"
        // give "A（B）". A null field prints as "null".
        holder.tvItem.setText(item.dutyItemName + "（" + item.departmentName + "）");
        holder.tvName.setText(item.checkUserName);
        holder.tvTime.setText(item.checkTime);
    }
}
