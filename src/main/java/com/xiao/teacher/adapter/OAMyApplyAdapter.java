/*
 * Lists the teacher's own leave applications, one row per item with name, leave date, cause and
 * the status text supplied by the bean. The status text colour comes from the separate approve
 * code. Rows are recycled through a ViewHolder held in the view tag. It uses the same row layout
 * and colour mapping as the approval list.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.OAMyApply;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OAMyApplyAdapter extends MyBaseAdapter {
	private List<OAMyApply> list;
	private Context context;

	public OAMyApplyAdapter(Context context, List<OAMyApply> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null root means the row's root layout_* attributes are not applied by the
			// inflater.
			convertView = layoutInflater.inflate(R.layout.item_oa_main_leave, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {			
			holder = (ViewHolder) convertView.getTag();
		}	
		OAMyApply  oaMyApply = list.get(position);
		holder.item_tvName.setText(oaMyApply.getTeacherName());
		holder.item_tvTime.setText(oaMyApply.getLeaveDate());
		holder.item_tvCause.setText(oaMyApply.getCause());
		holder.item_tvState.setText(oaMyApply.getApproveStatus());
		// The approve code selects the colour. "1" maps to grey-black, "2" and "4" both map to
		// green, and "3" maps to red.
		String approve = oaMyApply.getApprove();
		if(!TextUtils.isEmpty(approve)){
			// -1 marks an unrecognised code. The status text then keeps whatever colour the
			// TextView already has.
			int colorResource = -1;
			if(approve.equals("1")){
				colorResource = R.color.color_thin_black2; 
			}else if(approve.equals("2")||approve.equals("4")){
				colorResource = R.color.color_read_green; 
			}else if(approve.equals("3")){
				colorResource = R.color.color_red; 
			}
			if(colorResource !=-1){
				holder.item_tvState.setTextColor(context.getResources().getColor(colorResource));
			}
		}
		return convertView;
	}

	/**
	 * Cached views of one leave row.
	 */
	private static class ViewHolder {
		@ViewInject(R.id.item_tvName)
		TextView item_tvName;
		@ViewInject(R.id.item_tvTime)
		TextView item_tvTime;
		@ViewInject(R.id.item_tvCause)
		TextView item_tvCause;
		@ViewInject(R.id.item_tvState)
		TextView item_tvState;
	}
}
