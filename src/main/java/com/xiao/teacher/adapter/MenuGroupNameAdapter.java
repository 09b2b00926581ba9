/*
 * Lists meal-set names, one IdNameBean name per row, and reuses the passed-in row view when there
 * is one.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdNameBean;

import java.util.List;

/**
 * 套餐名称列表 (GroupMenuPopupWindow): one name a row.
 */
public class MenuGroupNameAdapter extends MyBaseAdapter<IdNameBean, View> {

    public MenuGroupNameAdapter(Context context, List<IdNameBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : layoutInflater.inflate(R.layout.item_text_class, parent, false);
        TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
        // The list field is inherited from MyBaseAdapter. There is no holder, so the text view is
        // looked up on every bind.
        tvClass.setText(list.get(position).name);
        return view;
    }
}
