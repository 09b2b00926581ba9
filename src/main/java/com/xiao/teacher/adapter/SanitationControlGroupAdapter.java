/*
 * Lists the places of a sanitation check, each with the class responsible and either its deduction
 * or a not-scored label; only the score id decides whether a place counts as scored, not the
 * score.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SanitationGroupPlace;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 卫生检查-场所列表: place, class in charge, and its deduction or "未打分".
 */
public class SanitationControlGroupAdapter extends MyBaseAdapter<SanitationGroupPlace, View> {

    public SanitationControlGroupAdapter(Context context, List<SanitationGroupPlace> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_sanitation_place, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SanitationGroupPlace item = list.get(position);
        holder.tvPlace.setText(item.getPlaceName());
        holder.tvClass.setText(item.getClassName());
        // TextUtils.isEmpty treats null and "" alike, so a place with no score id shows the
        // not-scored text in thin blue even if a score value is present.
        if (TextUtils.isEmpty(item.getScoreId())) {
            holder.tvScore.setText(context.getString(R.string.text_sanitation_not_scored));
            holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_thin_blue));
        } else {
            // A scored place shows its score as a deduction, so a score of "2" reads "-2" in red;
            // both branches set the colour, so a recycled row never keeps the other state's
            // colour.
            holder.tvScore.setText("-" + item.getScore());
            holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_read_red));
        }
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvPlace)
        TextView tvPlace;
        @ViewInject(R.id.item_tvClass)
        TextView tvClass;
        @ViewInject(R.id.item_tvScore)
        TextView tvScore;
    }
}
