/*
 * Binds file-print request rows for a list that the approval screen and the distribution screen
 * share. Each row gets the applicant, the request name and the date. The applyFlag code ("0" to
 * "5") maps to a status label and a pair of colours, and the readStatus code maps to an unread
 * marker. The flg passed to the constructor only changes the wording of the pending state. Views
 * are recycled through a ViewHolder that xUtils injects and that is stored as the row's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FilePressApproveOrDistributeBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 文件印刷(分配与审批共用)
public class FilePressApproveOrDistributeAdapter extends MyBaseAdapter {

	private List<FilePressApproveOrDistributeBean> list;
	/**
	 * 0 selects the approval wording (待审批) for pending rows; any other value selects the
	 * distribution wording (待分配).
	 */
	private int flg;

	public FilePressApproveOrDistributeAdapter(Context context, List<FilePressApproveOrDistributeBean> list, int flg) {
		super(context, list);
		this.list = list;
		this.flg = flg;
	}

	private static class ViewHolder {
		@ViewInject(R.id.tv_press_type)
		private TextView tv_press_type;
		@ViewInject(R.id.tv_press_msg)
		private TextView tv_press_msg;
		@ViewInject(R.id.tv_press_time)
		private TextView tv_press_time;
		@ViewInject(R.id.tv_press_status)
		private TextView tv_press_status;
		@ViewInject(R.id.ivIsRead)
		private ImageView ivIsRead;
	}

	/**
	 * Both colours are shared by all rows, and each applyFlag branch assigns both of them before
	 * they are applied to the status and name text.
	 */
	private int statusColor;//颜色
	private int nameColor;//颜色

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.layoutInflater.inflate(R.layout.item_file_press_comm, null);
			// xUtils fills the @ViewInject fields from the newly inflated view, and the holder is
			// kept as the tag so that recycled views skip the lookups.
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//刷新ui
		final FilePressApproveOrDistributeBean item = list.get(position);
		if (item != null) {
			holder.tv_press_msg.setText("申请人:" + item.getApplicant());
			if (!TextUtils.isEmpty(item.getName())) {
				holder.tv_press_type.setText(item.getName());
			}
			if (!TextUtils.isEmpty(item.getApplyDate())) {
				holder.tv_press_time.setText(item.getApplyDate());
			}
			// Colours are applied only when applyFlag is present. Code "4" uses color_rank_state_e
			// for both the status and the name, while the other codes keep the name in
			// color_thin_black1.
			if (!TextUtils.isEmpty(item.getApplyFlag())) {
				if ("0".equals(item.getApplyFlag())) {
					//待审批
					if (flg == 0) {
						// 审核
						holder.tv_press_status.setText("待审批");
					} else {
						// 分配
						holder.tv_press_status.setText("待分配");
					}
					statusColor = context.getResources().getColor(R.color.color_grade_one);
					nameColor = context.getResources().getColor(R.color.color_thin_black1);//黑色
				} else if ("1".equals(item.getApplyFlag())) {//已批准
					holder.tv_press_status.setText("已批准");
					statusColor = context.getResources().getColor(R.color.color_common_green);//绿色
					nameColor = context.getResources().getColor(R.color.color_thin_black1);//黑色
				} else if ("2".equals(item.getApplyFlag())) {//未批准
					holder.tv_press_status.setText("未批准");
					statusColor = context.getResources().getColor(R.color.color_rank_state_f);
					nameColor = context.getResources().getColor(R.color.color_thin_black1);//黑色
				} else if ("3".equals(item.getApplyFlag())) {//印刷中
					holder.tv_press_status.setText("印刷中");
					statusColor = context.getResources().getColor(R.color.color_timetable_group);
					nameColor = context.getResources().getColor(R.color.color_thin_black1);//黑色
				} else if ("4".equals(item.getApplyFlag())) {//印刷成功
					holder.tv_press_status.setText("印刷成功");
					statusColor = context.getResources().getColor(R.color.color_rank_state_e);
					nameColor = context.getResources().getColor(R.color.color_rank_state_e);
				} else if ("5".equals(item.getApplyFlag())) {//印刷失败
					holder.tv_press_status.setText("印刷失败");
					statusColor = context.getResources().getColor(R.color.color_rank_state_f);
					nameColor = context.getResources().getColor(R.color.color_thin_black1);//黑色
				}
				holder.tv_press_status.setTextColor(statusColor);
				holder.tv_press_type.setTextColor(nameColor);
			}

			// "0" shows the unread marker and "1" hides it; an empty status also hides it.
			if (!TextUtils.isEmpty(item.getReadStatus())) {
				switch (item.getReadStatus()) {
				case "0"://未读
					holder.ivIsRead.setVisibility(View.VISIBLE);
					break;
				case "1"://已读
					holder.ivIsRead.setVisibility(View.GONE);
					break;
				}
			} else {
				holder.ivIsRead.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
