/*
 * Lists attendance check types by name, with a tick shown only on rows whose model is marked
 * checked.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassCheckType;

import java.util.List;

/**
 * 考勤类型列表：类型名，选中的一行带勾。
 */
public class ChooseClassCheckTypeAdapter extends MyBaseAdapter {
    private List<ClassCheckType> list;

    public ChooseClassCheckTypeAdapter(Context context, List<ClassCheckType> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_choose_state, parent, false);
        }
        ClassCheckType item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvName)).setText(item.getCheckTypeName());
        View flag = convertView.findViewById(R.id.item_ivFlag);
        // The tick image is set on every bind, so even a reused row has it; only its visibility
        // varies.
        flag.setBackgroundResource(R.drawable.img_cb_selected);
        // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not the
        // row is ticked.
        flag.setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
