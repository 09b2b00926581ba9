/*
 * Lays out the students of a dormitory roll call as grid cells that show name and status text,
 * with the status colored by a flag. One set of layout params is built in the constructor and
 * shared by every cell, so all cells get the same fixed size.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DormitoryCheckCallStudent;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DormitoryCheckCallAdapter extends MyBaseAdapter {
	private List<DormitoryCheckCallStudent> mList;
	private RelativeLayout.LayoutParams params;

	public DormitoryCheckCallAdapter(Context context,
			List<DormitoryCheckCallStudent> list) {
		super(context, list);
		// Three columns share the screen width minus 74 dp, at a fixed 80 dp height. If 74 dp is
		// 222 px on a 1080 px screen, each cell is (1080 - 222) / 3 = 286 px wide.
		int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(
				context, 74)) / 3;
		int height = ScreenTools.dip2px(context, 80);
		params = new RelativeLayout.LayoutParams(width, height);
		mList = list;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_dor_check_call_gv, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The shared params are applied on every bind, to reused views as well as new ones.
		holder.llayoutDorStu.setLayoutParams(params);
		holder.tvName.setText(mList.get(position).getStudentName());
		holder.tvStuStatus.setText(mList.get(position).getStatusValue());
		String flagString = mList.get(position).getFlag();
		// Flags "0" and "1" choose two different colors; any other value keeps the text's current
		// color.
		if (flagString.equals("0")) {
			holder.tvStuStatus.setTextColor(context.getResources().getColor(R.color.color_grade_one));
		} else if (flagString.equals("1")) {
			holder.tvStuStatus.setTextColor(context.getResources().getColor(R.color.color_red_two));
		}
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.tvStuName)
		TextView tvName;
		@ViewInject(R.id.tvStuStatus)
		TextView tvStuStatus;
		@ViewInject(R.id.llayoutDorStu)
		LinearLayout llayoutDorStu;
	}
}
