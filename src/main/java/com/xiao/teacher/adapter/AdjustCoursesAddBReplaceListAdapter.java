/*
 * Lists the other teacher's lessons chosen as replacements in a course-swap request, one row per
 * TimeTableClassSaveBList. It uses the context, list and layoutInflater held by MyBaseAdapter,
 * reuses recycled rows through a ViewHolder, and stripes the rows by position.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableClassSaveBList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申请调课: the other teacher's lessons picked to take their place, each as date and weekday,
 * pitch and course.
 */
public class AdjustCoursesAddBReplaceListAdapter extends MyBaseAdapter<TimeTableClassSaveBList, View> {

	public AdjustCoursesAddBReplaceListAdapter(Context context, List<TimeTableClassSaveBList> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The holder is injected only when a fresh row is inflated and is kept as the row's
			// tag, so recycled rows skip the view lookups.
			convertView = layoutInflater.inflate(R.layout.item_b_replace_course_names, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TimeTableClassSaveBList item = list.get(position);
		// The two parts are joined with no separator, so a date of 03-12 and a weekday of 周二 read
		// 03-12周二.
		holder.tvAdjustDays.setText(item.getbReplaceDate() + item.getbWeek());
		holder.tvAdjustNames.setText(item.getbPitch() + item.getbTitle());
		// Even positions (0, 2, 4…) get the theme colour and odd positions get white. The colour
		// is set on every bind, so a recycled row never keeps its old stripe.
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
