/*
 * Shows each entry's public name field in the plain text class layout. It inflates a fresh view
 * for every row and leaves convertView unused.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdNameBean;

import java.util.List;

public class ChooseIdNameAdapter extends MyBaseAdapter {
	private List<IdNameBean> list;

	public ChooseIdNameAdapter(Context context, List<IdNameBean> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.item_text_class, null);
		TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
		// Reads the field directly; a null name simply shows an empty text.
		String name = list.get(position).name;
		tvClass.setText(name);

		return view;
	}
}
