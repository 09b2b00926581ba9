/*
 * Draws each option of a self-check item from a typed list, restyling every row on each bind from
 * the option's choose flag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SelfCheckProjectChildItemBean;

import java.util.List;

/**
 * 自查项目的选项（单选）：选中的一项（chooseFlag "1"）显示为蓝色
 */
public class SelfCheckProjectOptionAdapter extends MyBaseAdapter {
    /**
     * Typed reference to the same list passed to the superclass, read by getView without casts.
     */
    private List<SelfCheckProjectChildItemBean> mList;

    public SelfCheckProjectOptionAdapter(Context context, List<SelfCheckProjectChildItemBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_self_check_option, parent, false);
        }
        SelfCheckProjectChildItemBean item = mList.get(position);
        TextView tvOption = (TextView) convertView.findViewById(R.id.tvOption);
        tvOption.setText(item.getTxt());
        // Any flag but "1", including null, counts as not chosen; colour and background are both
        // set on each bind, so a recycled row drops the other state.
        boolean chosen = "1".equals(item.getChooseFlag());
        tvOption.setTextColor(context.getResources().getColor(chosen ? R.color.color_white : R.color.color_333333));
        tvOption.setBackgroundResource(chosen ? R.drawable.bg_shape_258df4_15dp : R.drawable.bg_search_box);
        return convertView;
    }
}
