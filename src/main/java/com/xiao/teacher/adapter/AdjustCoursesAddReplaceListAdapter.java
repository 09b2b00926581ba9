/*
 * Lists the teacher's own lessons picked for moving, one row per TimeTableClassSaveTList. It uses
 * the context, list and layoutInflater held by MyBaseAdapter, keeps each row's injected views in a
 * ViewHolder tag for reuse, and alternates row colours.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableClassSaveTList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申请调课: the teacher's own lessons picked to be moved, each as date and weekday, pitch and
 * course, as the detail screen shows them (AdjustCoursesDetailsNamesAdapter).
 */
public class AdjustCoursesAddReplaceListAdapter extends MyBaseAdapter<TimeTableClassSaveTList, View> {

	public AdjustCoursesAddReplaceListAdapter(Context context, List<TimeTableClassSaveTList> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates with parent but without attaching, so the list keeps control of the row's
			// layout params; the holder is injected once per new row.
			convertView = layoutInflater.inflate(R.layout.item_replace_course_names, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TimeTableClassSaveTList item = list.get(position);
		// Date and weekday are concatenated directly, so 03-12 plus 周三 shows 03-12周三; pitch and
		// title are joined the same way below.
		holder.tvAdjustDays.setText(item.getReplaceDate() + item.getWeek());
		holder.tvAdjustNames.setText(item.getPitch() + item.getTitle());
		// The colour is chosen from the position parity on every bind: 0 gives the theme colour
		// and 1 gives white. Recycled rows therefore always match their new position.
		holder.lLayoutBg.setBackgroundColor(context.getResources().getColor(
				position % 2 == 0 ? R.color.color_theme_base : R.color.color_white));
		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.tvAdjustDays)
		private TextView tvAdjustDays;
		@ViewInject(R.id.tvAdjustNames)
		private TextView tvAdjustNames;
		@ViewInject(R.id.lLayoutBg)
		private LinearLayout lLayoutBg;
	}
}
