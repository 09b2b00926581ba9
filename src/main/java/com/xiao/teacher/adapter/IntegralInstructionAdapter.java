/*
 * Lists the points rules as numbered lines, one string per row, and reuses row views through a
 * holder kept in the view tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 积分说明: the numbered rules for earning points.
 */
public class IntegralInstructionAdapter extends MyBaseAdapter {

    public IntegralInstructionAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_integral_instruction, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbering starts at 1 from the zero-based position, so the item at position 0 is shown
        // as "1. " followed by its text.
        holder.tvRule.setText((position + 1) + ". " + getItem(position));
        return convertView;
    }

    /**
     * xUtils fills this holder from the R.id.tvRule view when a row is first inflated.
     */
    private static class ViewHolder {
        @ViewInject(R.id.tvRule)
        TextView tvRule;
    }
}
