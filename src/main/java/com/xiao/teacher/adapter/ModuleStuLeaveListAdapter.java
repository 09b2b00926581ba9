/*
 * Shows student leave requests, one row per StuLeaveListBean, with the name, leave date, reason
 * and a status text coloured by the approve code. Unlike the Leave list above, the approve code
 * here is a string. Rows reuse a holder kept in the view tag and filled by xUtils.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StuLeaveListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学生请假列表
 */
public class ModuleStuLeaveListAdapter extends MyBaseAdapter {

    private LayoutInflater inflater;
    private List<StuLeaveListBean> list;
    private Context context;

    public ModuleStuLeaveListAdapter(Context context, List<StuLeaveListBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // The same item_main_leavelist layout as the Leave list is used, so this holder binds
            // the same four ids.
            view = layoutInflater.inflate(R.layout.item_main_leavelist, null);
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        StuLeaveListBean leave = list.get(position);
        holder.name.setText(leave.getStudentName());
        holder.time.setText(leave.getLeaveDate());
        holder.reason.setText(leave.getCause());
        // The status wording is shown as given; only its colour depends on the code below.
        holder.state.setText(leave.getApproveStatus());
        //0未审批1待审批2已通过3驳回4已销假
        if ("2".equals(leave.getApprove()) || "4".equals(leave.getApprove())) {
            holder.state.setTextColor(context.getResources().getColor(R.color.color_common_green));
        } else if ("3".equals(leave.getApprove())) {
            holder.state.setTextColor(context.getResources().getColor(R.color.color_read_red));
        } else {
            holder.state.setTextColor(context.getResources().getColor(R.color.color_thin_notice_gray1));
        }

        return view;
    }

    /**
     * Holder whose four fields xUtils fills from the row's ids.
     */
    private static class ViewHolder {
        @ViewInject(R.id.student_name)
        TextView name;
        @ViewInject(R.id.time)
        TextView time;
        @ViewInject(R.id.reason)
        TextView reason;
        @ViewInject(R.id.state)
        TextView state;

    }
}
