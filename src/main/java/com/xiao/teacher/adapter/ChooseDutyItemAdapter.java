/*
 * Shows each duty check item's name in a single text row, using the same row layout as the class
 * name lists.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DutyItem;

import java.util.List;

/**
 * 值周检查项目的下拉选择: one name a row.
 */
public class ChooseDutyItemAdapter extends MyBaseAdapter<DutyItem, View> {

    public ChooseDutyItemAdapter(Context context, List<DutyItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_text_class, parent, false);
        }
        // The view is looked up on each call because no holder is kept; the text is reset every
        // time, so recycled rows never keep an old name.
        TextView tvClass = (TextView) convertView.findViewById(R.id.tvClass);
        tvClass.setText(list.get(position).getDutyItemName());
        return convertView;
    }
}
