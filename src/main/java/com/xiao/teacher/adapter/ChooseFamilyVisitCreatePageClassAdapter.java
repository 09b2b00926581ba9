/*
 * Shows each family-visit class name from getClassName in the plain text class layout. It inflates
 * a new row on every call and does not reuse convertView.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FamilyVisitClass;

import java.util.List;

public class ChooseFamilyVisitCreatePageClassAdapter extends MyBaseAdapter {
	private List<FamilyVisitClass> list;

	public ChooseFamilyVisitCreatePageClassAdapter(Context context, List<FamilyVisitClass> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.item_text_class, null);
		TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
		String name = list.get(position).getClassName();
		tvClass.setText(name);
		return view;
	}
}
