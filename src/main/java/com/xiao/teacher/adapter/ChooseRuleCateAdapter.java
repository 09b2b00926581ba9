/*
 * Lists breach-rule categories as single text rows showing each category's name.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.BreachDetail;

import java.util.List;

public class ChooseRuleCateAdapter extends MyBaseAdapter {
	private List<BreachDetail.BreachType> list;

	public ChooseRuleCateAdapter(Context context, List<BreachDetail.BreachType> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.item_text_class, null);
		TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
		// The label is the category's getName, and a new view is inflated each call.
		tvClass.setText(list.get(position).getName());
		return view;
	}

}
