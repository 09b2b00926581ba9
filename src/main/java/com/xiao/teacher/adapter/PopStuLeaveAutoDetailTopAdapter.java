/*
 * Backs the drop-down of auto-approval conditions. Every call inflates a new item_text_class row
 * and writes the content of the condition at that position into tvClass.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StuLeaveAutoApprovalStuTypeListBean;

import java.util.List;

/**
 * 自动审批详情顶部下拉：每行一个审批条件。
 */
public class PopStuLeaveAutoDetailTopAdapter extends MyBaseAdapter {
    /**
     * Shadows the base list field with the typed list passed to the constructor, and both refer to
     * the same object.
     */
    private List<StuLeaveAutoApprovalStuTypeListBean> list;

    public PopStuLeaveAutoDetailTopAdapter(Context context, List<StuLeaveAutoApprovalStuTypeListBean> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_text_class, null);
        ((TextView) view.findViewById(R.id.tvClass)).setText(list.get(position).getContent());
        return view;
    }
}
