/*
 * Shows each rule target by name, with a checkbox that reflects whether it is in the chosen list;
 * the student picker reuses this exact row.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ChooseRuleObjectBean;

import java.util.List;

/**
 * 选择违纪对象：名字和勾选框，已在 checkList 中的对象显示为已勾选（点击由宿主切换勾选）
 */
public class ChooseRuleClassAdapter extends MyBaseAdapter {
    private List<ChooseRuleObjectBean> mList;
    /**
     * May be null, in which case every row shows unchecked.
     */
    private List<ChooseRuleObjectBean> checkList;

    public ChooseRuleClassAdapter(Context context, List<ChooseRuleObjectBean> list, List<ChooseRuleObjectBean> checkList) {
        super(context, list);
        this.mList = list;
        this.checkList = checkList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are looked up on each bind; both the name and the checked state are rewritten,
            // so reused rows stay correct.
            convertView = layoutInflater.inflate(R.layout.item_choose_rule_object, parent, false);
        }
        ChooseRuleObjectBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getName());
        ((CheckBox) convertView.findViewById(R.id.item_child_cb)).setChecked(checkList != null && checkList.contains(item));
        return convertView;
    }
}
