/*
 * Builds the rows of a course-adjustment approval list as a timeline of approvers. The first row
 * is highlighted with a green marker and dark text, and it shows a status word and color taken
 * from its decision code. Every later row is greyed out and shows no status. Rows are recycled
 * through a ViewHolder that xUtils fills by injection.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AdjustCourseBean.ReplaceDetail.ApproveList;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 调代课审批适配器
 */
public class AdjustCourseDetailApproveAdapter extends MyBaseAdapter {

	/**
	 * Kept here as well so that getView can read the typed ApproveList without casting.
	 */
	private List<ApproveList> list;

	public AdjustCourseDetailApproveAdapter(Context context,
			List<ApproveList> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_adjust_course_detail_approve, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ApproveList bean = list.get(position);
		// Only position 0 gets the status label, so the highlighted row is always the first entry
		// in the list.
		if (position == 0) {
			holder.ivCurrentItem.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_meet_detail_green));
			int color_thin_black1 = context.getResources().getColor(
					R.color.color_thin_black1);
			holder.tvApproverName.setTextColor(color_thin_black1);
			String decision = bean.getDecision();
			// Switching on a String throws NullPointerException when it is null, so each row at
			// position 0 needs a decision value; for example "1" shows 已批准 in green.
			switch (decision) {
			// 待审批
			case "0":
				holder.tvStatus.setText("待审批");
				holder.tvStatus.setTextColor(context.getResources().getColor(
						R.color.color_grade_one));
				break;
			// 已批准
			case "1":
				holder.tvStatus.setText("已批准");
				holder.tvStatus.setTextColor(context.getResources().getColor(
						R.color.color_common_green));
				break;
			// 未批准
			case "2":
				holder.tvStatus.setText("未批准");
				holder.tvStatus.setTextColor(context.getResources().getColor(
						R.color.color_common_red));
				break;
			}
			holder.tvTime.setTextColor(color_thin_black1);
			holder.tvContent.setTextColor(color_thin_black1);
			LogUtil.e("position-->" + position);
		} else {
			// Later rows clear the status text, so a recycled view that was once the first row
			// does not keep its label.
			holder.ivCurrentItem.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_meet_detail_gray));
			int gray_999 = context.getResources().getColor(R.color.gray_999);
			holder.tvApproverName.setTextColor(gray_999);
			holder.tvStatus.setText("");
			holder.tvStatus.setTextColor(gray_999);
			holder.tvTime.setTextColor(gray_999);
			holder.tvContent.setTextColor(gray_999);
			LogUtil.e("position-->" + position);
		}

		// An empty advice or date clears the TextView's text.
		if (!TextUtils.isEmpty(bean.getAdvice())) {
			holder.tvContent.setText(bean.getAdvice());
		} else {
			holder.tvContent.setText("");
		}
		if (!TextUtils.isEmpty(bean.getApproveDate())) {
			holder.tvTime.setText(bean.getApproveDate());
		} else {
			holder.tvTime.setText("");
		}
		// The approver name is set for every row, whatever its position.
		holder.tvApproverName.setText(bean.getTeacherName());

		return convertView;
	}

	private static class ViewHolder {
		// 当前条目的标志
		@ViewInject(R.id.ivCurrentItem)
		private ImageView ivCurrentItem;
		// 审核人姓名
		@ViewInject(R.id.tvApproverName)
		private TextView tvApproverName;
		// 审批状态
		@ViewInject(R.id.tvStatus)
		private TextView tvStatus;
		// 审批时间
		@ViewInject(R.id.tvTime)
		private TextView tvTime;
		// 审批说明
		@ViewInject(R.id.tvContent)
		private TextView tvContent;
	}
}
