/*
 * Renders the approval steps of a meeting, one row per entry in the approval list, using the
 * inflater and context kept by MyBaseAdapter. The first row is drawn as the current step with a
 * green icon and dark text; its status is green for status "2" and red otherwise. Every later row
 * is drawn gray. Advice and time go through CommonUtil.setTvContent, while the approver name and
 * status name are set directly.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MeetManage;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MeetDetailApproveAdapter extends MyBaseAdapter {

    private List<MeetManage.MeetDetail.ApproveList> list;

    public MeetDetailApproveAdapter(Context context, List<MeetManage.MeetDetail.ApproveList> list) {
        super(context, list);
        this.list = list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // The holder is created and injected only for a new row; recycled rows return it from the
        // tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_meet_detail_approve
                    , null);
            x.view().inject(viewHolder,convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MeetManage.MeetDetail.ApproveList item = list.get(position);
        // Both branches set the icon and all four text colors, because a recycled row may arrive
        // carrying the other branch's look. Setting only some of them would leave a later row
        // partly highlighted.
        if (position == 0){
            viewHolder.ivCurrentItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_meet_detail_green));
            int blackColor = context.getResources().getColor(R.color.color_thin_black1);
            viewHolder.tvApproverName.setTextColor(blackColor);
            // Status "2" colors the status text green; any other status, including an empty
            // string, colors it red.
            if (item.getStatus().equals("2")){
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_common_green));
            }else {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_common_red));
            }
            viewHolder.tvTime.setTextColor(blackColor);
            viewHolder.tvContent.setTextColor(blackColor);
            // Logs the bound position at error level on every bind.
            LogUtil.e("position-->" + position);
        }else {
            viewHolder.ivCurrentItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_meet_detail_gray));
            int color_999 = context.getResources().getColor(R.color.gray_999);
            viewHolder.tvApproverName.setTextColor(color_999);
            viewHolder.tvStatus.setTextColor(color_999);
            viewHolder.tvTime.setTextColor(color_999);
            viewHolder.tvContent.setTextColor(color_999);
            LogUtil.e("position-->" + position);
        }
        CommonUtil.setTvContent(viewHolder.tvContent,item.getAdvice());
        CommonUtil.setTvContent(viewHolder.tvTime,item.getApproveTime());
        // The approver name is shown after the fixed label 审批人: .
        viewHolder.tvApproverName.setText("审批人: " + item.getApproveTeacher());
        viewHolder.tvStatus.setText(item.getStatusName());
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
