/*
 * Shows a teacher's attendance with one row per work period, pairing a clock-in record with the
 * clock-out record that follows it in the list. getCount halves the list size and getView reads
 * entries 2p and 2p+1 for row p. Each status code picks either the check time or a fixed text,
 * along with a normal or red colour. Every branch sets both the text and the colour, so a recycled
 * row never keeps a previous row's colour.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.OAAttendanceTeacher;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OAMainAttendanceTeacherAdapter extends MyBaseAdapter {
	/**
	 * Expected to alternate start and end records, because rows are built from consecutive pairs.
	 */
	private List<OAAttendanceTeacher> list;
	private Context context;
	private LayoutInflater inflater;

	public OAMainAttendanceTeacherAdapter(Context context,
			List<OAAttendanceTeacher> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Counts whole pairs. For example, 4 records give 2 rows, and 5 records also give 2,
		// leaving the last record unshown.
		return list == null ? 0 : list.size() / 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_oa_teacher_attendance, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row 1, for example, reads records 2 and 3.
		OAAttendanceTeacher start_work = list.get(position * 2);
		OAAttendanceTeacher end_work = list.get((position * 2) + 1);

		holder.start_name.setText(start_work.getType());
		holder.start_work_time.setText(start_work.getWorkTime());

		// equals is called on the status, so every start record needs a non-null status. Codes 1
		// and 2 show the check time, in normal and red colour respectively, and code 3 shows a
		// fixed red text.
		if (start_work.getStatus().equals("1")) { // 正常到达
			holder.arrive_time.setText(start_work.getCheckTime());
			holder.arrive_time.setTextColor(context.getResources().getColor(
					R.color.color_thin_black1));
		} else if (start_work.getStatus().equals("2")) { // 迟到
			holder.arrive_time.setText(start_work.getCheckTime());
			holder.arrive_time.setTextColor(context.getResources().getColor(
					R.color.color_read_red));
		} else if (start_work.getStatus().equals("3")) { // 未签到
			holder.arrive_time.setText("未签到");
			holder.arrive_time.setTextColor(context.getResources().getColor(
					R.color.color_read_red));
		} else {
			// Any other start status shows an empty time placeholder in the normal colour.
			holder.arrive_time.setText("-- ：--");
			holder.arrive_time.setTextColor(context.getResources().getColor(
					R.color.color_thin_black1));

		}

		holder.end_name.setText(end_work.getType());
		holder.end_time.setText(end_work.getWorkTime());

		// End records use their own codes. Code 4 shows the time normally, 5 shows it in red, and
		// 6 shows fixed red text.
		if (end_work.getStatus().equals("4")) { // 正常签退
			holder.leave_time.setText(end_work.getCheckTime());
			holder.leave_time.setTextColor(context.getResources().getColor(
					R.color.color_thin_black1));
		} else if (end_work.getStatus().equals("5")) { // 早退
			holder.leave_time.setText(end_work.getCheckTime());
			holder.leave_time.setTextColor(context.getResources().getColor(
					R.color.color_read_red));
		} else if (end_work.getStatus().equals("6")) { // 未签退
			holder.leave_time.setText("未签退");
			holder.leave_time.setTextColor(context.getResources().getColor(
					R.color.color_read_red));
		} else {
			// Any unknown end status falls back to the same placeholder as the start side.
			holder.leave_time.setText("-- ：--");
			holder.leave_time.setTextColor(context.getResources().getColor(
					R.color.color_thin_black1));
		}

		return convertView;
	}

	/**
	 * Cached start and end columns of one attendance row.
	 */
	private static class ViewHolder {
		@ViewInject(R.id.start_name)
		TextView start_name;
		@ViewInject(R.id.start_work_time)
		TextView start_work_time;
		@ViewInject(R.id.arrive_time)
		TextView arrive_time;

		@ViewInject(R.id.end_name)
		TextView end_name;
		@ViewInject(R.id.end_time)
		TextView end_time;
		@ViewInject(R.id.leave_time)
		TextView leave_time;

	}
}
