/*
 * Lists classes for the student picker, adding a count in brackets after the class name once
 * students from that class are chosen.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ChooseRuleObjectBean;

import java.util.List;

/**
 * 选择违纪学生时的班级下拉：班级名，已选学生的班级后附人数，如 "一班(2人)"
 */
public class ChooseRuleClassOfStuAdapter extends MyBaseAdapter {
    private List<ChooseRuleObjectBean> mList;

    public ChooseRuleClassOfStuAdapter(Context context, List<ChooseRuleObjectBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_text_class, parent, false);
        }
        ChooseRuleObjectBean item = mList.get(position);
        // Only a positive count adds the suffix: with a count of 3 the text reads the name
        // followed by (3人), while 0 or a negative count leaves the plain name.
        String text = item.getStuCount() > 0 ? item.getName() + "(" + item.getStuCount() + "人)" : item.getName();
        ((TextView) convertView.findViewById(R.id.tvClass)).setText(text);
        return convertView;
    }
}
