/*
 * Shows a ranking of students, each row with a badge, name, total energy, a message, a time and a
 * signed energy change. Rows are inflated through the inherited layoutInflater and bound by xUtils
 * injection into a ViewHolder kept in the view's tag. The energy change is parsed as a number only
 * to choose its sign and colour; the text shown is the original string.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralityStudentRank;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MoralityStudentRankAdapter extends MyBaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MoralityStudentRank> list;

    public MoralityStudentRankAdapter(Context context, List<MoralityStudentRank> list) {
        super(context, list);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_morality_stu_rank, null);

            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MoralityStudentRank bean = list.get(position);
        if (bean != null) {

            // Badges come from list position: positions 0 to 2 get the first, second and third
            // badges and later rows get the common one, so list order is taken as the rank.
            if (position == 0) {
                holder.icon.setBackgroundResource(R.drawable.icon_rank_one);
            } else if (position == 1) {
                holder.icon.setBackgroundResource(R.drawable.icon_rank_two);
            } else if (position == 2) {
                holder.icon.setBackgroundResource(R.drawable.icon_rank_three);
            } else {
                holder.icon.setBackgroundResource(R.drawable.icon_rank_common);
            }

            holder.tvStuName.setText(bean.getName());
            holder.tvStuAllCount.setText(bean.getTotalEnergy());
            // An empty message is cleared rather than skipped, so a reused row does not keep the
            // previous student's message.
            if (!TextUtils.isEmpty(bean.getMsg())) {
                holder.tvMsg.setText(bean.getMsg());
            } else {
                holder.tvMsg.setText("");
            }

            holder.tvTime.setText(bean.getCreateDate());

            // A non-empty energy is parsed as a double. "5" shows as "+5" in dark text, while "0"
            // or "-3" show unchanged in red, since only values above zero get a plus sign. An
            // empty value hides the field.
            String count = bean.getEnergy();
            if (!TextUtils.isEmpty(count)) {
                double value = Double.parseDouble(count);
                holder.tvCount.setVisibility(View.VISIBLE);
                if (value > 0) {
                    holder.tvCount.setText("+" + count);
                    holder.tvCount.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
                } else {
                    holder.tvCount.setText(count);
                    holder.tvCount.setTextColor(context.getResources().getColor(R.color.color_common_red));
                }

            } else {
                holder.tvCount.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.icon)
        ImageView icon;

        @ViewInject(R.id.tvStuName)
        TextView tvStuName;

        @ViewInject(R.id.tvStuAllCount)
        TextView tvStuAllCount;

        @ViewInject(R.id.tvMsg)
        TextView tvMsg;

        @ViewInject(R.id.tvTime)
        TextView tvTime;

        @ViewInject(R.id.tvCount)
        TextView tvCount;


    }
}
