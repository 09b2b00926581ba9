/*
 * Shows a list of KeyValue entries as single-line rows holding each entry's name.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.KeyValue;

import java.util.List;

/**
 * 简单的只包括keyvalue的adapter
 */
public class KeyValueAdapter extends MyBaseAdapter<KeyValue,ListView>{

    public KeyValueAdapter(Context context, List<KeyValue> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // A new row is inflated on every call, so convertView is never reused; prefixing an empty
        // string turns a null name into the text "null".
        view = layoutInflater.inflate(R.layout.listview_keyvalue, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_keyvalue);
        String name = ""+list.get(position).getName();
        textView.setText(name);
        return view;
    }
}
