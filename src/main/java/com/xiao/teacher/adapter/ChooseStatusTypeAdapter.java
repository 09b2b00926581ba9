/*
 * Lists homework completion states for batch scoring, drawing the checked state's text in blue and
 * every other state in another colour, based on each model's check flag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StatusMsg;

import java.util.List;

/**
 * 作业批量评分：完成状态的下拉列表，当前选中的状态显示为蓝色
 */
public class ChooseStatusTypeAdapter extends MyBaseAdapter {
    private List<StatusMsg> list;

    public ChooseStatusTypeAdapter(Context context, List<StatusMsg> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no text or
        // colour carries over between positions.
        View view = layoutInflater.inflate(R.layout.item_text_class, null);
        TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
        StatusMsg item = list.get(position);
        tvClass.setText(item.getMsg());
        // Both branches set a colour, so the text never keeps the layout's default.
        if (item.isCheck()) {
            tvClass.setTextColor(context.getResources().getColor(R.color.color_common_blue));
        } else {
            tvClass.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
        }
        return view;
    }
}
