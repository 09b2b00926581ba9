/*
 * Builds one row per IdNameBean in a list of menu groups, showing its name and marking checked
 * entries with a different background. MyBaseAdapter receives the same list and supplies
 * layoutInflater. Recycled rows reuse their injected ViewHolder.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdNameBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @function 菜单分组列表的适配器
 * 
 */
public class MenuGroupListAdapter extends MyBaseAdapter {
	/**
	 * Same reference that is handed to MyBaseAdapter, so both read the same entries.
	 */
	private List<IdNameBean> list;
	private Context context;

	public MenuGroupListAdapter(Context context, List<IdNameBean> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_menu_type, null);
			x.view().inject(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IdNameBean item = list.get(position);
		
		holder.itemTypeName.setText(item.name);
		// Both branches set the background and the divider, so a recycled row never keeps another
		// item's look. A checked row hides its divider as INVISIBLE rather than GONE, so it keeps
		// its space and the row height stays the same.
		if(item.isCheck){
			holder.rlayout_item_menutype.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_order_menutype_item_check));
			holder.itemTypeLine.setVisibility(View.INVISIBLE);
		}else {
			holder.rlayout_item_menutype.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_order_menutype_item));
			holder.itemTypeLine.setVisibility(View.VISIBLE);
		}
		

		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.itemTypeName)
		TextView itemTypeName;
		@ViewInject(R.id.itemTypeLine)
		View itemTypeLine;
		@ViewInject(R.id.rlayout_item_menutype)
		LinearLayout rlayout_item_menutype;
	}
}
