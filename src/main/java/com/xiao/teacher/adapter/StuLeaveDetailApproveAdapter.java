/*
 * Draws the approval history of a leave request as a timeline. The row at index 0 is highlighted:
 * a green marker, dark text and a status color picked from the approve code passed at
 * construction. Every later row uses a gray marker and gray text. Each row then shows the approver
 * name, the decision text, the time and an advice line that appears only when present.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.LeaveDetail;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StuLeaveDetailApproveAdapter extends MyBaseAdapter {

    private List<LeaveDetail.ApproveList> list;
    /**
     * Approval code of the whole request, read only for the first row. It must be non-null because
     * equals is called on it.
     */
    private String approve;

    public StuLeaveDetailApproveAdapter(Context context, List<LeaveDetail.ApproveList> list, String approve) {

        super(context, list);
        this.list = list;
        this.approve = approve;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_stu_leave_detail_approve, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        LeaveDetail.ApproveList bean = list.get(position);
        // Only index 0 gets the active style. Both branches set the color of all four text views,
        // so a recycled row drops the other style.
        if (position == 0) {

            viewHolder.ivCurrentItem.setBackgroundResource(R.drawable.icon_meet_detail_green);
            int blackColor = context.getResources().getColor(R.color.color_thin_black1);
            viewHolder.tvApproverName.setTextColor(blackColor);

            // For example, approve "1" or "2" colors the status green, while "0" or "3" colors it
            // red.
            if (approve.equals("2") || approve.equals("1")) {

                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_common_green));

            } else {

                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_common_red));

            }
            viewHolder.tvTime.setTextColor(blackColor);
            viewHolder.tvContent.setTextColor(blackColor);


            LogUtil.e("position-->" + position);

        } else {

            viewHolder.ivCurrentItem.setBackgroundResource(R.drawable.icon_meet_detail_gray);
            int grayColor = context.getResources().getColor(R.color.color_grade_one);
            viewHolder.tvApproverName.setTextColor(grayColor);
            viewHolder.tvStatus.setTextColor(grayColor);
            viewHolder.tvTime.setTextColor(grayColor);
            viewHolder.tvContent.setTextColor(grayColor);
            LogUtil.e("position-->" + position);

        }

        // The advice line is hidden when empty, so rows without advice take less space.
        if (!TextUtils.isEmpty(bean.getAdvice())) {

            viewHolder.tvContent.setText(bean.getAdvice());
            viewHolder.tvContent.setVisibility(View.VISIBLE);

        } else {

            viewHolder.tvContent.setVisibility(View.GONE);

        }

        if (!TextUtils.isEmpty(bean.getCreateTime())) {

            viewHolder.tvTime.setText(bean.getCreateTime());

        } else {
            // Clearing the text keeps a time from a recycled row from showing on a row that has
            // none.
            viewHolder.tvTime.setText("");
        }

        viewHolder.tvApproverName.setText(bean.getName());

        viewHolder.tvStatus.setText(bean.getDecision());

        return convertView;

    }

    private static class ViewHolder {


        @ViewInject(R.id.ivCurrentItem)
        private ImageView ivCurrentItem;
        @ViewInject(R.id.tvApproverName)
        private TextView tvApproverName;
        @ViewInject(R.id.tvStatus)
        private TextView tvStatus;
        @ViewInject(R.id.tvTime)
        private TextView tvTime;
        @ViewInject(R.id.tvContent)
        private TextView tvContent;

    }

}
