/*
 * Shows the students of an automatic leave approval with each name and an approval status. The
 * time view is hidden and the status view shown on every bind. The status text and color come from
 * the approve code: "2" shows approved in green, and any other non-empty value shows not applied
 * in gray.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StuLeaveAutoApprovalStudentListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学生请假详情
 */
public class StuLeaveAutoDetailListAdapter extends MyBaseAdapter {

    private List<StuLeaveAutoApprovalStudentListBean> list;

    public StuLeaveAutoDetailListAdapter(Context context, List<StuLeaveAutoApprovalStudentListBean> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_stu_leave_auto_detail, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StuLeaveAutoApprovalStudentListBean bean = list.get(position);
        if (bean != null) {

            // Both visibilities are set on every bind, so a recycled row takes this layout
            // whatever state it had before.
            viewHolder.tv_stu_time.setVisibility(View.GONE);
            viewHolder.tv_stu_status.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(bean.getName())) {

                viewHolder.tv_stu_name.setText(bean.getName());

            }
            // When approve is empty or null, nothing is written and the status view keeps the text
            // and color it already had.
            if (!TextUtils.isEmpty(bean.getApprove())) {

                // Only the exact string "2" counts as approved. Codes such as "1" or "0" fall into
                // the gray "未申请" branch.
                if ("2".equals(bean.getApprove())) {

                    viewHolder.tv_stu_status.setText("已批准");
                    viewHolder.tv_stu_status.setTextColor(context.getResources().getColor(R.color.color_read_green));

                } else {

                    viewHolder.tv_stu_status.setText("未申请");
                    viewHolder.tv_stu_status.setTextColor(context.getResources().getColor(R.color.gray_999));

                }

            }

        }
        return convertView;
    }

    private static class ViewHolder {

        @ViewInject(R.id.tv_stu_time)
        private TextView tv_stu_time;//请假时间
        @ViewInject(R.id.tv_stu_name)
        private TextView tv_stu_name;//学生名字
        @ViewInject(R.id.tv_stu_status)
        private TextView tv_stu_status;//请假状态

    }

}
