/*
 * Shows each class name in a plain text row. It inflates a new item_text_class view on every call
 * and ignores convertView.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassModel;

import java.util.List;

public class ChooseClassAdapter extends MyBaseAdapter {
	private List<ClassModel> list;

	public ChooseClassAdapter(Context context, List<ClassModel> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With a null parent, the layout params on the root of the item layout are not applied.
		View view = layoutInflater.inflate(R.layout.item_text_class, null);
		TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
		tvClass.setText(list.get(position).getName());

		return view;
	}
}
