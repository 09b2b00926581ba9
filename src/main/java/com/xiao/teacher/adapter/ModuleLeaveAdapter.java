/*
 * Shows a list of leave requests, one row per Leave, with the student name, leave date, reason and
 * a status text. The status text's colour follows the numeric approve code. Rows reuse a holder
 * stored in the view tag and filled by xUtils.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.Leave;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 请假列表
 */
public class ModuleLeaveAdapter extends MyBaseAdapter {

	private LayoutInflater inflater;
	private List<Leave> list;
	private Context context;

	public ModuleLeaveAdapter(Context context, List<Leave> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.item_main_leavelist, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		Leave leave = list.get(position);
		holder.name.setText(leave.getStudentName());
		holder.time.setText(leave.getLeaveDate());
		holder.reason.setText(leave.getCause());
		// The status wording comes ready-made from getApproveStatus; only its colour is worked out
		// here.
		holder.state.setText(leave.getApproveStatus());
		//0未审批1待审批2已通过3驳回4已销假
		if(leave.getApprove()==2||leave.getApprove()==4){
			holder.state.setTextColor(context.getResources().getColor(R.color.color_read_green));
		}else if(leave.getApprove()==3){
			holder.state.setTextColor(context.getResources().getColor(R.color.color_read_red));
		}else{
			holder.state.setTextColor(context.getResources().getColor(R.color.color_thin_notice_gray1));
		}

		return view;
	}

	private static class ViewHolder {
		@ViewInject(R.id.student_name)
		TextView name;
		@ViewInject(R.id.time)
		TextView time;
		@ViewInject(R.id.reason)
		TextView reason;
		@ViewInject(R.id.state)
		TextView state;

	}
}
