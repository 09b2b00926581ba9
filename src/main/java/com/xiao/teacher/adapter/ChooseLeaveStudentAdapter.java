/*
 * Shows each student's name in the item_choose_student row. It inflates a new view per call with a
 * null parent, so convertView is never reused.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StudentModel;

import java.util.List;

public class ChooseLeaveStudentAdapter extends MyBaseAdapter {
	private List<StudentModel> list;

	public ChooseLeaveStudentAdapter(Context context, List<StudentModel> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.item_choose_student, null);
		TextView tvClass = (TextView) view.findViewById(R.id.item_Name);
		tvClass.setText(list.get(position).getStudentName());
		return view;
	}
}
