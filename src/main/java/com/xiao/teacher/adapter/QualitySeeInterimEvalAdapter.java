/*
 * Shows a read-only list of students and their stage-evaluation progress, one row per
 * QualityInterimEvalListBean with its name and a status label. It extends BaseAdapter directly,
 * inflates rows itself, and keeps the two text views in a holder on the row's tag. Status codes 0,
 * 1 and 2 become "未评价", "未评完" and "已完成" in distinct colors, and an empty status leaves the label
 * blank.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.QualityInterimEvalListBean;

import java.util.List;

public class QualitySeeInterimEvalAdapter extends BaseAdapter {
    private Context context;
    private List<QualityInterimEvalListBean> resList;

    public QualitySeeInterimEvalAdapter(Context context, List<QualityInterimEvalListBean> resList) {
        this.context = context;
        this.resList = resList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; the other methods index the list without checking.
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only for a new row; recycled rows reuse the holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_quality_interim_eval, parent, false);
            viewHolder.item_child_tvName = (TextView) convertView.findViewById(R.id.item_child_tvName);
            viewHolder.textView_eval_status = (TextView) convertView.findViewById(R.id.textView_eval_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null bean leaves the row's views as they are.
        if (resList.get(position) != null) {
            if (TextUtils.isEmpty(resList.get(position).getName())) {
                viewHolder.item_child_tvName.setText("");
            } else {
                viewHolder.item_child_tvName.setText(resList.get(position).getName());
            }


            // Empty or null status is handled here, so the switch never runs on null, which would
            // throw.
            if (TextUtils.isEmpty(resList.get(position).getStatus())) {
                viewHolder.textView_eval_status.setText("");
            } else {
                // Codes other than 0, 1 and 2 match no case and leave the label unchanged.
                switch (resList.get(position).getStatus()) {
                    case "0":
                        viewHolder.textView_eval_status.setText("未评价");
                        viewHolder.textView_eval_status.setTextColor(context.getResources().getColor(R.color.stu_insurance_ok));
                        break;
                    case "1":
                        viewHolder.textView_eval_status.setText("未评完");
                        viewHolder.textView_eval_status.setTextColor(context.getResources().getColor(R.color.color_rank_state_e));
                        break;
                    case "2":
                        viewHolder.textView_eval_status.setText("已完成");
                        viewHolder.textView_eval_status.setTextColor(context.getResources().getColor(R.color.color_common_green));
                        break;
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView item_child_tvName;
        TextView textView_eval_status;

    }

}
