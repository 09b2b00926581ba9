package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.LEDNoticeModel;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 电子公告-普通公告适配器
 */
public class LEDNoticeCommonAdapter extends MyBaseAdapter{
    private List<LEDNoticeModel> list;
    private Boolean isEdit;
    public void setIsEdit(boolean IsEdit){
        this.isEdit=IsEdit;
    }
    public LEDNoticeCommonAdapter(Context context, List<LEDNoticeModel> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent without attaching gives the row the parent's layout params.
            convertView = layoutInflater.inflate(R.layout.item_fragment_notice_led_com, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LEDNoticeModel item = list.get(position);
        // The unread dot shows only when isRead is exactly "0". Null, empty or any other value
        // hides it.
        if(!TextUtils.isEmpty(item.getIsRead()) && "0".equals(item.getIsRead())){
            holder.ivDot.setVisibility(View.VISIBLE);
        }else{
            holder.ivDot.setVisibility(View.GONE);
        }

        CommonUtil.setTvContent(holder.tvTitle, item.getTitle());
        CommonUtil.setTvContent(holder.tvTime, item.getCreateDate());
        CommonUtil.setTvContent(holder.tvContent, item.getMsg());

        //APpStatus 1 待审批  2 已批准 3未批准 4 失效
        String status = item.getApprovalStatus();
        switch (status){
            case "1":
                holder.tvStatus.setTextColor(Color.parseColor("#ff9a33"));
                holder.tvStatus.setText("待审批");
                break;
            case "2":
                holder.tvStatus.setTextColor(Color.parseColor("#4be09b"));
                holder.tvStatus.setText("已批准");
                break;
            case "3":
                holder.tvStatus.setTextColor(Color.parseColor("#fc3e39"));
                holder.tvStatus.setText("未批准");
                break;
            case "4":
                // An expired notice also grays its title, not just the status.
                holder.tvTitle.setTextColor(Color.parseColor("#999999"));
                holder.tvStatus.setTextColor(Color.parseColor("#999999"));
                holder.tvStatus.setText("已失效");
                break;
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.ivDot)
        ImageView ivDot;
        @ViewInject(R.id.tvTitle)
        TextView tvTitle;
        @ViewInject(R.id.tvStatus)
        TextView tvStatus;
        @ViewInject(R.id.tvTime)
        TextView tvTime;
        @ViewInject(R.id.tvContent)
        TextView tvContent;

    }
}
