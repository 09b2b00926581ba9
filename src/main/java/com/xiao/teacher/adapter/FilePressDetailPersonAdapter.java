/*
 * Binds the process-detail rows of a print request, one row per person in the chain. The name
 * field is split at its colon into a role title and a person's name. The state code picks a status
 * label, a colour and a coloured dot, and the optional feedback, phone and chat id decide which
 * extra views show. Tapping the phone area opens an action sheet that dials the number with its
 * dashes removed. Tapping the message area opens a chat through Utils.hxToChat, titled with the
 * name part after the colon.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FilePressApplicationChildListPersonBean;
import com.xiao.teacher.util.MesssageUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 过程明细
public class FilePressDetailPersonAdapter extends MyBaseAdapter {

	private List<FilePressApplicationChildListPersonBean> list;
	private String flg;

	public FilePressDetailPersonAdapter(Context context, List<FilePressApplicationChildListPersonBean> list, String flg) {
		super(context, list);
		this.list = list;
		this.flg = flg;
	}

	private static class ViewHolder {

		@ViewInject(R.id.tv_person_title)
		private TextView tv_person_title;
		@ViewInject(R.id.tv_person_name)
		private TextView tv_person_name;
		@ViewInject(R.id.tv_status)
		private TextView tv_status;
		@ViewInject(R.id.tv_time)
		private TextView tv_time;
		@ViewInject(R.id.ivCurrentItem)
		private ImageView ivCurrentItem;
		@ViewInject(R.id.tv_msg)
		private TextView tv_msg;
		@ViewInject(R.id.llCallPhone)
		private LinearLayout llCallPhone;
		@ViewInject(R.id.llSendMsg)
		private LinearLayout llSendMsg;
	}

	/**
	 * Shared by all rows and overwritten in each state branch; the default branch keeps the
	 * previous value, but the status text is hidden there.
	 */
	private int statusColor;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.layoutInflater.inflate(R.layout.item_press_detail_preson, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//刷新ui
		final FilePressApplicationChildListPersonBean item = list.get(position);
		if (item != null) {
			if (!TextUtils.isEmpty(item.getName())) {

				// A name such as "A:B" puts "A:" in the title view and "B" in the name view; the
				// colon is added back because split drops it.
				String[] split = item.getName().split(":");
				holder.tv_person_title.setText(split[0].toString() + ":");

				holder.tv_person_name.setText(split[1].toString());

			}
			// States "0" to "5" each pick a label, a colour and a dot. Any other non-empty code
			// hides the label but keeps its space (INVISIBLE) and shows a green dot.
			if (!TextUtils.isEmpty(item.getState())) {
				holder.tv_status.setVisibility(View.VISIBLE);
				switch (item.getState()) {
				case "0"://待审批
					holder.tv_status.setText("待审批");
					statusColor = context.getResources().getColor(R.color.color_rank_state_e);
					holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_gray);//圆圈灰色
					break;
				case "1"://已批准
					holder.tv_status.setText("已批准");
					statusColor = context.getResources().getColor(R.color.color_common_green);
					holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_green);//圆圈绿色
					break;
				case "2"://未批准
					holder.tv_status.setText("未批准");
					statusColor = context.getResources().getColor(R.color.color_rank_state_f);
					holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_red);//圆圈红色

					break;
				case "3"://印刷中
					holder.tv_status.setText("印刷中");
					statusColor = context.getResources().getColor(R.color.color_timetable_group);
					holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_yellow);//圆圈黄色

					break;
				case "4"://印刷成功
					holder.tv_status.setText("印刷成功");
					statusColor = context.getResources().getColor(R.color.color_rank_state_e);
					holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_gray);//圆圈灰色

					break;
				case "5"://印刷失败
					holder.tv_status.setText("印刷失败");
					statusColor = context.getResources().getColor(R.color.color_rank_state_f);
					holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_red);//圆圈红色

					break;
				default:
					holder.tv_status.setVisibility(View.INVISIBLE);//隐藏状态
					holder.ivCurrentItem.setImageResource(R.drawable.shape_cir_green);//圆圈绿色
					break;
				}
				holder.tv_status.setTextColor(statusColor);
			}
			if (!TextUtils.isEmpty(item.getTime())) {
				holder.tv_time.setText(item.getTime());
			} else {
				// Cleared explicitly so that a recycled row never keeps the time of the item it
				// showed before.
				holder.tv_time.setText("");
			}

			//反馈信息
			if (TextUtils.isEmpty(item.getFeedback())) {
				holder.tv_msg.setVisibility(View.GONE);

			} else {
				holder.tv_msg.setVisibility(View.VISIBLE);
				holder.tv_msg.setText("反馈: " + item.getFeedback());
			}

			//打电话
			if (TextUtils.isEmpty(item.getPhone())) {
				// INVISIBLE rather than GONE keeps the area's layout space even when there is no
				// phone.
				holder.llCallPhone.setVisibility(View.INVISIBLE);
			} else {
				holder.llCallPhone.setVisibility(View.VISIBLE);
				// A new listener is set on every bind so that the captured item matches the row
				// currently shown.
				holder.llCallPhone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						actionSheetDialog(item.getPhone());
					}
				});
			}

			//发信息
			if (TextUtils.isEmpty(item.getTalkId())) {
				holder.llSendMsg.setVisibility(View.INVISIBLE);
			} else {
				holder.llSendMsg.setVisibility(View.VISIBLE);
				holder.llSendMsg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the part after the colon, the same split as for the name view, as
						// the chat title.
						String[] split = item.getName().split(":");
						String stuName = split[1].toString();
						// Appending "" turns the talk id into a String for the chat call.
						Utils.hxToChat(context, item.getTalkId() + "", stuName);
					}
				});
			}

		}

		return convertView;
	}

	// 拨打电话提示框
	private void actionSheetDialog(final String phone) {
		// Builds a one-item sheet that shows the number; choosing the item strips every "-" before
		// dialling, so "12-34" becomes "1234".
		ActionSheetDialog mSheetDialog = new ActionSheetDialog(context).builder();
		mSheetDialog.addSheetItem("手机号码：\t" + phone, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick(int which) {
				String num = phone.replace("-", "");
				MesssageUtil.call(context, num);// 拨打电话
			}
		});
		mSheetDialog.show();
	}

}
