/*
 * Draws the answer-card grid. Each cell shows a question number, blue when answered and gray
 * otherwise. A tap posts the question's zero-based position through EventBusUtil.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.CustomMoralitySubmitChild;
import com.xiao.teacher.util.EventBusUtil;

import java.util.List;

/**
 * 答题卡：每题一个题号，已答（选了选项并打了星）的为蓝色；点题号回到该题
 */
public class MoralitySubmitAdapter extends MyBaseAdapter {
    private List<CustomMoralitySubmitChild> mList;

    public MoralitySubmitAdapter(Context context, List<CustomMoralitySubmitChild> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_grid_assessment_submit, parent, false);
        }
        final CustomMoralitySubmitChild bean = mList.get(position);
        TextView item_txt = (TextView) convertView.findViewById(R.id.item_txt);
        item_txt.setText(bean.getIndex() + "");
        // Answered needs both a chosen result and a star count, so a result of "B" with an empty
        // statsNum still shows gray.
        boolean answered = !TextUtils.isEmpty(bean.getResult()) && !TextUtils.isEmpty(bean.getStatsNum());
        item_txt.setTextColor(context.getResources().getColor(answered ? R.color.thin_text_blue : R.color.color_thin_gray999));
        // The listener is set again on every bind so a reused cell posts its current question, not
        // an earlier one.
        item_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Question numbers start at 1 and positions at 0, so question 5 posts 4.
                EventBusUtil.postToAssessQuestionSetCurrentItem(bean.getIndex() - 1);
            }
        });
        return convertView;
    }
}
