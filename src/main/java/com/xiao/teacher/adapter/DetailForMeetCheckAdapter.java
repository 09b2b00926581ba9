/*
 * Lists the people of a meeting check-in with name and status text, coloring the status gray or
 * red by the item's highlight flag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MeetManage;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForMeetCheckAdapter extends MyBaseAdapter {

	private Context context;
	private List<MeetManage.MeetCheckDetail> list;


	public DetailForMeetCheckAdapter(Context context, List<MeetManage.MeetCheckDetail> list) {
		super(context, list);
		this.list = list;
		this.context = context;

	}

	private static class ViewHolder {
		@ViewInject(R.id.item_tvName)
		TextView item_tvName;
		@ViewInject(R.id.item_tvState)
		TextView item_tvState;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against parent with attachToRoot false lets the row layout's own layout
			// params apply without adding the row to the list yet.
			convertView = layoutInflater.inflate(R.layout.item_meetcheck_detail, parent,false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MeetManage.MeetCheckDetail item = list.get(position);
		if (item != null) {

			holder.item_tvName.setText(item.getName());

			String flag = item.getHighlightFlag();
			// Highlight flag "0" uses gray_999 and "1" uses color_common_red; other values set no
			// color.
			if (flag.equals("0")){
				holder.item_tvState.setTextColor(context.getResources().getColor(R.color.gray_999));
			} else if (flag.equals("1")){
				holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_common_red));
			}
			// Status text comes straight from the item's status name, independent of the highlight
			// flag.
			holder.item_tvState.setText(item.getStatusName());

		}
		return convertView;

	}

}
