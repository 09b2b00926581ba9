/*
 * Builds the rows for the courses in a course-adjustment detail, each showing a date with its
 * weekday and a period with its course name. The constructor's type string chooses between two row
 * layouts, and the background color alternates from row to row.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AdjustCourseBean.ReplaceDetail.ReplaceList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 调代课详情课表适配器
 */
public class AdjustCoursesDetailsNamesAdapter extends MyBaseAdapter {
	private List<ReplaceList> list;
	// "0" 时使用 item_replace_course_names 布局，其余使用 item_b_replace_course_names
	private String type;

	/**
	 * type must not be null, because getView calls equals on it.
	 */
	public AdjustCoursesDetailsNamesAdapter(Context context,
			List<ReplaceList> list, String type) {
		super(context, list);
		this.list = list;
		this.type = type;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is chosen only when a row is inflated. Since type is fixed for the
			// adapter, recycled rows always match it.
			if (type.equals("0")) {
				convertView = layoutInflater.inflate(
						R.layout.item_replace_course_names, parent, false);
			} else {
				convertView = layoutInflater.inflate(
						R.layout.item_b_replace_course_names, parent, false);
			}
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReplaceList item = list.get(position);
		// A null entry keeps whatever text the recycled row already had, but its background is
		// still set below.
		if (item != null) {
			holder.tvAdjustDays.setText(item.getReplaceDate()
					+ item.getWeekDay());
			holder.tvAdjustNames.setText(item.getPitchName()
					+ item.getCourseName());
		}
		// Even positions (0, 2, 4) get the theme color and odd ones get white, which gives a
		// striped list.
		if (position % 2 == 0) {
			holder.lLayoutBg.setBackgroundColor(context.getResources()
					.getColor(R.color.color_theme_base));
		} else {
			holder.lLayoutBg.setBackgroundColor(context.getResources()
					.getColor(R.color.color_white));
		}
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
