/*
 * Shows a class ranking of students, each row with a rank badge, name, score and, when present, a
 * nested list of honours. Rows are inflated with the inherited layoutInflater, and their child
 * views are bound by xUtils annotation injection into a ViewHolder kept in the tag. Each bind
 * builds a fresh MoralityClassRankHonorListAdapter for the row's nested list and passes it the
 * 1-based rank.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralityClassRank;
import com.xiao.teacher.view.NoTouchListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MoralityClassRankAdapter extends MyBaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MoralityClassRank> list;

    public MoralityClassRankAdapter(Context context, List<MoralityClassRank> list) {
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
            convertView = layoutInflater.inflate(R.layout.item_morality_rank_list, arg2, false);

            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MoralityClassRank bean = list.get(position);
        if (bean != null) {

            // Badges follow list position, not the score: rows 0 to 2 get the first, second and
            // third medal images and later rows get the common badge, so the list must already be
            // in rank order.
            if (position == 0) {
                holder.ivStar.setBackgroundResource(R.drawable.icon_rank_one);
            } else if (position == 1) {
                holder.ivStar.setBackgroundResource(R.drawable.icon_rank_two);
            } else if (position == 2) {
                holder.ivStar.setBackgroundResource(R.drawable.icon_rank_three);
            } else {
                holder.ivStar.setBackgroundResource(R.drawable.icon_rank_common);
            }

            holder.tvStuName.setText(bean.getStudentName());
            holder.tvMark.setText(bean.getScore());
            // The honours list is shown only when it is non-null and non-empty, and its adapter
            // gets position + 1, so the top row passes 1. Focus and clicks are turned off on it so
            // it does not take them from the outer list row.
            if (bean.getHonorList() != null && bean.getHonorList().size() > 0) {
                holder.lvStar.setVisibility(View.VISIBLE);
                holder.lvStar.setAdapter(new MoralityClassRankHonorListAdapter(context, bean.getHonorList(), position + 1));
                holder.lvStar.setFocusable(false);
                holder.lvStar.setClickable(false);
            } else {
                holder.lvStar.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.ivStar)
        ImageView ivStar;

        @ViewInject(R.id.tvStuName)
        TextView tvStuName;

        @ViewInject(R.id.tvMark)
        TextView tvMark;

        @ViewInject(R.id.lvStar)
        NoTouchListView lvStar;
    }
}
