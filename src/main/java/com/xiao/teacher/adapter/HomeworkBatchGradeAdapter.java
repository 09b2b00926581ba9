/*
 * Builds rows for grading many students at once, each showing the name, a checkbox that mirrors
 * the student's selection, the parent status and a grade. A grade found in the change list,
 * matched by job-student id, takes precedence over the rank stored on the student.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StudentGradeInfo;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeworkBatchGradeAdapter extends MyBaseAdapter {

	/**
	 * list supplies the rows, and mChangeList holds changed grades. mChangeList is only read here,
	 * so edits its owner makes to the shared list appear on the next redraw.
	 */
	private List<StudentGradeInfo> list, mChangeList;

	private Context mContext;

	public HomeworkBatchGradeAdapter(Context context, List<StudentGradeInfo> list, List<StudentGradeInfo> mChangeList) {
		super(context, list);
		this.list = list;
		this.mContext = context;
		this.mChangeList = mChangeList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against parent without attaching lets the row keep its layout parameters
			// while the list view adds it itself.
			convertView = layoutInflater.inflate(R.layout.item_homework_batch_grade, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final StudentGradeInfo info = list.get(position);
		String status = info.getFinishFlag();
		String tempRank = null;
		String tempRankZh = null;
		boolean isHasId = false;
		// This is a linear search for each row, and the first entry with the same job-student id
		// wins. For example, a changed rank of 3 there overrides a stored rank of 1.
		for (int i = 0; i < mChangeList.size(); i++) {
			if (info.getJobStudentId().equals(mChangeList.get(i).getJobStudentId())) {
				tempRank = mChangeList.get(i).getRank();
				tempRankZh = mChangeList.get(i).getRankZH();
				isHasId = true;
				break;
			}
		}
		if (!isHasId) {
			tempRank = info.getRank();
			tempRankZh = info.getRankZH();
		}

		CommonUtil.setTvContent(holder.item_tvName, info.getStudentName());
		// Both branches set the checkbox, so a recycled row never keeps another student's tick.
		if (info.isCheck()) {
			holder.item_child_cb.setChecked(true);
		} else {
			holder.item_child_cb.setChecked(false);
		}

		if (!TextUtils.isEmpty(status)) {
			switch (status) {
			case "0":
				holder.tvState.setTextColor(Color.parseColor("#fb3d38"));
				holder.tvState.setText("未查看");
				break;

			case "1":
				holder.tvState.setTextColor(Color.parseColor("#999999"));
				holder.tvState.setText("已查看");
				break;
			case "2":
				holder.tvState.setTextColor(Color.parseColor("#999999"));
				holder.tvState.setText(info.getParentMsg());
				break;
			}
		} else {
			holder.tvState.setText("");
		}

		// Rank 0 leaves the grade cell blank. Any other rank shows its name, taken from the
		// changed entry when one matched.
		if (Integer.valueOf(tempRank) == 0) {
			holder.item_tvGrade.setText("");
		} else {
			holder.item_tvGrade.setText(tempRankZh);
		}

		holder.item_tvGrade.setTextColor(mContext.getResources().getColor(R.color.color_grade_one));

		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.cb_item_batchGrade)
		CheckBox item_child_cb;

		@ViewInject(R.id.tvStuName_item_batchGrade)
		TextView item_tvName;

		@ViewInject(R.id.tvGrade_item_batchGrade)
		TextView item_tvGrade;

		@ViewInject(R.id.tvState)
		TextView tvState;

	}
}
