/*
 * Binds each student's homework record to a list row that shows the name, the rank label and a
 * parent status line. Rows are reused through a view holder kept in the row's tag. The rank colour
 * depends on whether the rank is zero, and the status text and colour depend on the finish flag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.HomeWorkDetailStudent;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeWorkDetailStudentListAdapter extends MyBaseAdapter {

	private List<HomeWorkDetailStudent> list;
	private Context context;
	private LayoutInflater inflater;

	public HomeWorkDetailStudentListAdapter(Context context, List<HomeWorkDetailStudent> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A row is inflated and its holder filled by annotation injection only when no recycled
		// view is offered. A recycled row reuses the holder stored in its tag.
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_homework_detail_student, null);
			x.view().inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final HomeWorkDetailStudent homeWorkDetailStudent = list.get(position);
		CommonUtil.setTvContent(vh.name, homeWorkDetailStudent.getStudentName());
		CommonUtil.setTvContent(vh.item_rank_state, homeWorkDetailStudent.getRankZH());
		int finishState = homeWorkDetailStudent.getFinishFlag();
		// Flag 2 shows the parent's own message, flags 1 and 0 show fixed labels in two different
		// colours, and any other value clears the text.
		switch (finishState) {
		case 2:
			vh.item_parent_state.setTextColor(Color.parseColor("#999999"));
			vh.item_parent_state.setText(homeWorkDetailStudent.getParentMsg());
			break;
		case 1:
			vh.item_parent_state.setTextColor(Color.parseColor("#999999"));
			vh.item_parent_state.setText("已查看");
			break;
		case 0:
			vh.item_parent_state.setTextColor(Color.parseColor("#fb3d38"));
			vh.item_parent_state.setText("未查看");
			break;
		default:
			vh.item_parent_state.setText("");
			break;
		}
		// Rank 0 gets one colour and every other rank shares the second, so only rank 0 stands
		// apart.
		if (homeWorkDetailStudent.getRank() == 0) {
			vh.item_rank_state.setTextColor(context.getResources().getColor(R.color.color_rank_state_f));
		} else {
			vh.item_rank_state.setTextColor(context.getResources().getColor(R.color.color_rank_state_e));
		}
		return convertView;
	}

	private static class ViewHolder {

		@ViewInject(R.id.item_name)
		TextView name;

		@ViewInject(R.id.item_rank_state)
		TextView item_rank_state;

		@ViewInject(R.id.item_parent_state)
		TextView item_parent_state;
	}

}
