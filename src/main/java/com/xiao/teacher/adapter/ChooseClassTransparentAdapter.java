/*
 * Shows each class name in a row from the transparent text layout. It inflates a new view on every
 * call and never reuses convertView.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassModel;

import java.util.List;

public class ChooseClassTransparentAdapter extends MyBaseAdapter {
	private List<ClassModel> list;

	public ChooseClassTransparentAdapter(Context context, List<ClassModel> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With a null parent, the root layout params of the inflated item are dropped.
		View view = layoutInflater.inflate(R.layout.item_text_class_transparent, null);
		TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
		tvClass.setText(list.get(position).getName());

		return view;
	}
}
