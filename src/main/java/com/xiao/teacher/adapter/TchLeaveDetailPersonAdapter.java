/*
 * Renders each entry of a leave request's approval chain as one list row: approver name, a status
 * label and coloured dot derived from the approve mark, the approval time, and any advice. Rows
 * are recycled through a view holder whose views xUtils binds by annotation when a row is first
 * inflated. The constructor keeps its own typed reference to the rows, and getView reads beans
 * from it by position. The statusColor field is written by the approve-mark switch and then
 * applied to the status text in the same call.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TchLeaveDetailBeanApproveListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TchLeaveDetailPersonAdapter extends MyBaseAdapter {

    /**
     * Colour picked by the approve-mark switch in getView and read right after the switch to tint
     * the status text.
     */
    private int statusColor;

    public TchLeaveDetailPersonAdapter(Context context, List<TchLeaveDetailBeanApproveListBean> list) {
        super(context, list);
        this.list = list;
    }

    /**
     * Typed reference to the rows passed to the constructor; getView fetches the bean for each
     * position from here.
     */
    private List<TchLeaveDetailBeanApproveListBean> list;

    private static class ViewHolder {
        @ViewInject(R.id.ivCurrentItem)
        private ImageView ivCurrentItem;

        @ViewInject(R.id.llSendMsg)
        private LinearLayout llSendMsg;

        @ViewInject(R.id.llCallPhone)
        private LinearLayout llCallPhone;

        @ViewInject(R.id.tv_person_title)
        private TextView tv_person_title;

        @ViewInject(R.id.tv_person_name)
        private TextView tv_person_name;

        @ViewInject(R.id.tv_status)
        private TextView tv_status;

        @ViewInject(R.id.tv_time)
        private TextView tv_time;

        @ViewInject(R.id.tv_msg)
        private TextView tv_msg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and inject only for a brand-new row; a recycled convertView already carries its
        // holder as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_press_detail_preson, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TchLeaveDetailBeanApproveListBean bean = list.get(position);
        // The message, call and title parts of the shared row layout are hidden on every bind, so
        // a recycled row never shows them.
        holder.llSendMsg.setVisibility(View.GONE);
        holder.llCallPhone.setVisibility(View.GONE);
        holder.tv_person_title.setVisibility(View.GONE);
        // For a null bean only the three hides above are applied.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getApprover())) {
                holder.tv_person_name.setText(bean.getApprover());
            } else {
                // Cleared explicitly so a recycled row does not keep the previous approver's name.
                holder.tv_person_name.setText("");
            }
            if (!TextUtils.isEmpty(bean.getApproveMark())) {
                holder.tv_status.setVisibility(View.VISIBLE);
                // Mark "0" shows pending with a gray dot, "1" approved in green with a green dot,
                // "2" refused with a red dot, and "5" confirmed in green with a green dot. Any
                // other mark makes the label INVISIBLE, which keeps its space, and still shows a
                // green dot.
                switch (bean.getApproveMark()) {
                    case "0":
                        holder.tv_status.setText("待审批");
                        statusColor = context.getResources().getColor(R.color.color_rank_state_e);
                        holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_gray);
                        break;
                    case "1":
                        holder.tv_status.setText("已批准");
                        statusColor = context.getResources().getColor(R.color.color_common_green);
                        holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_green);
                        break;
                    case "2":
                        holder.tv_status.setText("已拒批");
                        statusColor = context.getResources().getColor(R.color.color_rank_state_e);
                        holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_red);
                        break;
                    case "5":
                        holder.tv_status.setText("已确认");
                        statusColor = context.getResources().getColor(R.color.color_common_green);
                        holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_green);
                        break;
                    default:
                        holder.tv_status.setVisibility(View.INVISIBLE);
                        holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_green);
                        break;
                }
                // Applied once after the switch, so each case only has to pick the colour.
                holder.tv_status.setTextColor(statusColor);
            } else {
                holder.tv_status.setText("");
            }
            if (!TextUtils.isEmpty(bean.getApproverTime())) {
                holder.tv_time.setText(bean.getApproverTime());
            } else {
                holder.tv_time.setText("");
            }
            // Empty advice removes the line with GONE so it takes no space; otherwise the text is
            // shown after the "建议: " prefix.
            if (TextUtils.isEmpty(bean.getAdvice())) {
                holder.tv_msg.setVisibility(View.GONE);
            } else {
                holder.tv_msg.setVisibility(View.VISIBLE);
                holder.tv_msg.setText("建议: " + bean.getAdvice());
            }
        }
        return convertView;
    }

}
