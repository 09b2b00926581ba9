/*
 * Shows each repair type as one text row using getMsg, for use in a selection list or dropdown.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RepairType;

import java.util.List;

/**
 * The ViewHolder lint warning is silenced because getView builds a new row on every call instead
 * of reusing convertView.
 */
@SuppressLint("ViewHolder")
public class ChooseRepairTypeAdapter extends MyBaseAdapter {
	private List<RepairType> list;
	
	public ChooseRepairTypeAdapter(Context context , List<RepairType> list){
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passing parent with attachToRoot false lets the row's layout parameters apply without
		// adding the row twice.
		View view = layoutInflater.inflate(R.layout.item_text_class, parent, false);
		TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
		tvClass.setText(list.get(position).getMsg());
		return view;
	}

}
