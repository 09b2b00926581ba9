/*
 * Backs a pop-up of plain strings. Each row's tvName is set to the string at its position, and a
 * row view is inflated only when none is offered for reuse.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;

import java.util.List;

/**
 * 年月（或状态）弹窗：一行一个文字
 */
public class MoralEduGroupMonthPopupwindowAdapter extends MyBaseAdapter {
    /**
     * The same list the base class holds, typed as strings for getView.
     */
    private List<String> mList;

    public MoralEduGroupMonthPopupwindowAdapter(Context context, List<String> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_popupwindow_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(mList.get(position));
        return convertView;
    }
}
