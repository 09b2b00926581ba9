/*
 * Renders print application records, one row each, with remark, type name, apply time, a status
 * label and an unread marker. The apply flag, from 0 to 5, picks the status text and two colors:
 * one for the status label and one for the type name. Those colors are kept in the fields
 * statusColor and nameColor and applied after the branch, so the fields are shared by all rows.
 * The read marker is handled only inside the non-empty apply flag branch.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FilePressApplicationBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FilePressApplicationAdapter extends MyBaseAdapter {

    private List<FilePressApplicationBean> list;
    private int statusColor;
    private int nameColor;

    public FilePressApplicationAdapter(Context context, List<FilePressApplicationBean> list) {
        super(context, list);
        this.list = list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_file_press_comm, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilePressApplicationBean b = list.get(position);
        // A null bean leaves the row's views as they already were.
        if (null != b) {
            //申请说明
            holder.tv_press_msg.setText(b.getRemark());
            //申请类型
            if (!TextUtils.isEmpty(b.getName())) {
                holder.tv_press_type.setText(b.getName());
            }
            //申请时间
            if (!TextUtils.isEmpty(b.getApplyDate())) {
                holder.tv_press_time.setText(b.getApplyDate());
            }
            //申请状态
            if (!TextUtils.isEmpty(b.getApplyFlag())) {
                // Flags 0 to 5 map to applying, approved, not approved, printing, print success
                // and print failed. Only flag 4 also changes the type name color, to match its
                // status color.
                if ("0".equals(b.getApplyFlag())) {
                    holder.tv_press_status.setText("申请中");
                    statusColor = context.getResources().getColor(R.color.color_grade_one);
                    nameColor = context.getResources().getColor(R.color.color_thin_black1);
                } else if ("1".equals(b.getApplyFlag())) {
                    holder.tv_press_status.setText("已批准");
                    statusColor = context.getResources().getColor(R.color.color_common_green);
                    nameColor = context.getResources().getColor(R.color.color_thin_black1);
                } else if ("2".equals(b.getApplyFlag())) {
                    holder.tv_press_status.setText("未批准");
                    statusColor = context.getResources().getColor(R.color.color_rank_state_f);
                    nameColor = context.getResources().getColor(R.color.color_thin_black1);
                } else if ("3".equals(b.getApplyFlag())) {
                    //  3  - 印刷中
                    holder.tv_press_status.setText("印刷中");
                    statusColor = context.getResources().getColor(R.color.color_timetable_group);
                    nameColor = context.getResources().getColor(R.color.color_thin_black1);
                } else if ("4".equals(b.getApplyFlag())) {
                    //  4  - 印刷成功
                    holder.tv_press_status.setText("印刷成功");
                    statusColor = context.getResources().getColor(R.color.color_rank_state_e);
                    nameColor = context.getResources().getColor(R.color.color_rank_state_e);

                } else if ("5".equals(b.getApplyFlag())) {
                    //  5  - 印刷失败
                    holder.tv_press_status.setText("印刷失败");
                    statusColor = context.getResources().getColor(R.color.color_rank_state_f);
                    nameColor = context.getResources().getColor(R.color.color_thin_black1);
                }
                // Because statusColor and nameColor are fields, a flag outside 0 to 5 applies the
                // values last set by an earlier row.
                holder.tv_press_status.setTextColor(statusColor);
                holder.tv_press_type.setTextColor(nameColor);
                // An empty read status hides the unread marker; "0" shows it, "1" hides it, and
                // any other value leaves its visibility unchanged.
                if (TextUtils.isEmpty(b.getReadStatus())) {
                    holder.ivIsRead.setVisibility(View.GONE);
                } else {
                    switch (b.getReadStatus()) {
                        case "0":
                            //未读
                            holder.ivIsRead.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            //已读
                            holder.ivIsRead.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Views are injected once per inflated row by xUtils from the annotated ids.
     */
    private static class ViewHolder {
        @ViewInject(R.id.tv_press_type)
        private TextView tv_press_type;

        @ViewInject(R.id.tv_press_msg)
        private TextView tv_press_msg;

        @ViewInject(R.id.tv_press_time)
        private TextView tv_press_time;

        @ViewInject(R.id.tv_press_status)
        private TextView tv_press_status;

        @ViewInject(R.id.ivIsRead)
        private ImageView ivIsRead;
    }

}
