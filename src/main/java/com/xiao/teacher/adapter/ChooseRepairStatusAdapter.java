/*
 * Shows each repair status as a single text row using its getMsg text.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RepairStatusType;

import java.util.List;

public class ChooseRepairStatusAdapter extends MyBaseAdapter {
	private List<RepairStatusType> list;
	public ChooseRepairStatusAdapter(Context context , List<RepairStatusType> list){
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so rows are never reused.
		View view = layoutInflater.inflate(R.layout.item_text_class, null);
		TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
		tvClass.setText(list.get(position).getMsg());
		return view;
	}

}
