/*
 * Lists one student's honor names, colouring every row by the rank the adapter was built with.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralityClassRank;

import java.util.List;

/**
 * 班级排名中一名学生的荣誉：一行一个荣誉名，前三名的荣誉用醒目的颜色
 */
public class MoralityClassRankHonorListAdapter extends MyBaseAdapter {
    private List<MoralityClassRank.StuHonorList> mList;
    /**
     * The student's rank, shared by all rows and fixed at construction.
     */
    private int rank;

    public MoralityClassRankHonorListAdapter(Context context, List<MoralityClassRank.StuHonorList> list, int rank) {
        super(context, list);
        this.mList = list;
        this.rank = rank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_morality_rank_honor, parent, false);
        }
        TextView tvHonor = (TextView) convertView.findViewById(R.id.tvHonor);
        tvHonor.setText(mList.get(position).getHonorName());
        // Any rank up to 3 gives color_ff9933, so rank 2 is highlighted while rank 4 shows
        // color_999999. The colour is set on each bind so reused rows follow it.
        tvHonor.setTextColor(context.getResources().getColor(rank <= 3 ? R.color.color_ff9933 : R.color.color_999999));
        return convertView;
    }
}
