/*
 * Renders the approver history of an electronic notice as a vertical timeline. Each row uses a
 * holder that is view-injected with xUtils and reused through the convertView tag. The first
 * position is drawn as the current step with a green marker and dark text, and every other
 * position in gray. The approval mark string picks the status text on every row, and its color on
 * the first row only. The advice line is hidden when empty.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.LEDNoticeDetail;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *电子广告详情-审批人列表适配器
 */
public class LEDNoticeDetailApproveAdapter extends MyBaseAdapter {

    /**
     * Typed copy of the list passed to the raw-typed base class, so rows can be read without
     * casts.
     */
    private List<LEDNoticeDetail.LEDNoticeDetailApprove> list;

    public LEDNoticeDetailApproveAdapter(Context context, List<LEDNoticeDetail.LEDNoticeDetailApprove> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and injection happen only for a fresh view; a recycled view brings its holder
        // back through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_led_notice_detail_approve, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LEDNoticeDetail.LEDNoticeDetailApprove item = list.get(position);
        String status = item.getApprovalMark();
        //判断是否绿色线条
        if (position == 0) {
            // Row 0 is the only highlighted step, so only it gets the green marker and dark text.
            holder.ivCurrentItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_meet_detail_green));
            int color = context.getResources().getColor(R.color.color_thin_black1);
            holder.tvApproverName.setTextColor(color);
            holder.tvTime.setTextColor(color);
            holder.tvContent.setTextColor(color);

            //AppStatus 1 待审批  2 已批准 3未批准 4 失效
            switch (status){
                case "1":
                    holder.tvStatus.setTextColor(Color.parseColor("#ff9a33"));
                    break;
                case "2":
                    holder.tvStatus.setTextColor(Color.parseColor("#4be09b"));
                    break;
                case "3":
                    holder.tvStatus.setTextColor(Color.parseColor("#fc3e39"));
                    break;
                case "4":
                    holder.tvStatus.setTextColor(Color.parseColor("#999999"));
                    break;
            }

        } else {
            // Every non-first row resets all four texts, status included, to the same gray, which
            // also undoes colors left by a recycled first row.
            holder.ivCurrentItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_meet_detail_gray));
            int color = context.getResources().getColor(R.color.gray_999);
            holder.tvApproverName.setTextColor(color);
            holder.tvStatus.setTextColor(color);
            holder.tvTime.setTextColor(color);
            holder.tvContent.setTextColor(color);
        }

        //Advice审批意见，Approver审批人姓名，ApproverTime审批时间
        if (!TextUtils.isEmpty(item.getAdvice())) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(item.getAdvice());
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }

        CommonUtil.setTvContent(holder.tvTime,item.getApproverTime());
        CommonUtil.setTvContent(holder.tvApproverName, item.getApprover());
        //AppStatus 1 待审批  2 已批准 3未批准 4 失效
        switch (status){
            case "1":
                holder.tvStatus.setText("待审批");
                break;
            case "2":
                holder.tvStatus.setText("已批准");
                break;
            case "3":
                holder.tvStatus.setText("未批准");
                break;
            case "4":
                holder.tvStatus.setText("已失效");
                break;
        }
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvContent)
        private TextView tvContent;
        @ViewInject(R.id.tvTime)
        private TextView tvTime;
        @ViewInject(R.id.tvStatus)
        private TextView tvStatus;
        @ViewInject(R.id.tvApproverName)
        private TextView tvApproverName;
        @ViewInject(R.id.ivCurrentItem)
        private ImageView ivCurrentItem;
    }
}
