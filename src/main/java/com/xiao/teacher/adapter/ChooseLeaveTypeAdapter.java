/*
 * Shows each leave type string in the plain text class layout. It inflates a new view on every
 * call with no parent, leaving convertView unused.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.LeaveTypeModel;

import java.util.List;

public class ChooseLeaveTypeAdapter extends MyBaseAdapter {
	private List<LeaveTypeModel> list;

	public ChooseLeaveTypeAdapter(Context context, List<LeaveTypeModel> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.item_text_class, null);
		TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
		String type = list.get(position).getLeaveType();
		tvClass.setText(type);

		return view;
	}
}
