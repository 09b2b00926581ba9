/*
 * Feeds one student's quality records to the base month-grouped adapter. getList gives a month's
 * records and getMonthName its title. setChild fills a row of item_module_quality with the trunks
 * text and the creation date.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.QualityStuBean;
import com.xiao.teacher.bean.QualityStuSubjectListBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 一名学生的素质评价记录：按月分组，组下为每次评价（评价的内容、时间）
 */
public class QualityStuAdapter extends SelfCheckRecordFragmentListAdapter {

    public QualityStuAdapter(Context context, List<QualityStuBean> list) {
        super(context, list, R.layout.item_module_quality);
    }

    @Override
    protected List<?> getChildList(Object group) {
        return ((QualityStuBean) group).getList();
    }

    @Override
    protected void setMonth(TextView tvMonth, Object group) {
        CommonUtil.setTvContent(tvMonth, ((QualityStuBean) group).getMonthName());
    }

    @Override
    protected void setChild(View convertView, Object child) {
        QualityStuSubjectListBean item = (QualityStuSubjectListBean) child;
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getTrunks());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTime), item.getCreateDate());
        // item_module_quality also carries student and publish fields. This adapter hides them on
        // every bind, so reused rows never show them.
        convertView.findViewById(R.id.tvStudents).setVisibility(View.GONE);
        convertView.findViewById(R.id.tvPublish).setVisibility(View.GONE);
    }
}
