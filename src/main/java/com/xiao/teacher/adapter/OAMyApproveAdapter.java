/*
 * Lists leave requests awaiting or given the teacher's approval, binding name, date, cause and
 * status text into the same row layout as the application list. A ViewHolder kept in the view tag
 * lets recycled rows skip view lookup. The status colour is derived from the approve code, and an
 * empty code leaves the colour untouched.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.OAMyApprove;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OAMyApproveAdapter extends MyBaseAdapter {
	private List<OAMyApprove> list;
	private Context context;

	public OAMyApproveAdapter(Context context, List<OAMyApprove> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Shares the item_oa_main_leave layout with OAMyApplyAdapter, so the two lists look
			// identical.
			convertView = layoutInflater.inflate(R.layout.item_oa_main_leave, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {			
			holder = (ViewHolder) convertView.getTag();
		}	
		OAMyApprove  oaMyApprove = list.get(position);
		holder.item_tvName.setText(oaMyApprove.getTeacherName());
		holder.item_tvTime.setText(oaMyApprove.getLeaveDate());
		holder.item_tvCause.setText(oaMyApprove.getCause());
		holder.item_tvState.setText(oaMyApprove.getApproveStatus());
		// Codes map to colours as follows: "1" is grey-black, "2" and "4" are green, and "3" is
		// red. For example, "4" shows green just like "2".
		String approve = oaMyApprove.getApprove();
		if(!TextUtils.isEmpty(approve)){
			// Sentinel meaning no colour was chosen. An unknown code such as "5" leaves the
			// current text colour as it is.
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
	 * Row views, injected once per inflated row.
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
