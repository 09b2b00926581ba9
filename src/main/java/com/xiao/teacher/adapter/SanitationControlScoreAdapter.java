/*
 * Lists the scoring items of a sanitation check, each row with the item name, its full mark in
 * brackets and the score given, all read straight from the bean on each bind.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SanitationScoreItem;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 卫生打分项: item name, its full mark, and the score given (empty until scored).
 */
public class SanitationControlScoreAdapter extends MyBaseAdapter<SanitationScoreItem, View> {

    public SanitationControlScoreAdapter(Context context, List<SanitationScoreItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated and injected once; the holder in the tag serves later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_sanitation_score, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SanitationScoreItem item = list.get(position);
        holder.tvName.setText(item.getItemName());
        // The full mark is wrapped as "(满分" + mark + ")", so a mark of 10 reads (满分10).
        holder.tvFullMark.setText("(满分" + item.getFullMark() + ")");
        // The score text is set on every bind, so a row recycled from a scored item is
        // overwritten.
        holder.tvScore.setText(item.getItemScore());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_tvFullMark)
        TextView tvFullMark;
        @ViewInject(R.id.item_tvScore)
        TextView tvScore;
    }
}
