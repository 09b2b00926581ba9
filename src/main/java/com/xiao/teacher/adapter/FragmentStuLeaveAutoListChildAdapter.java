/*
 * Binds the summary cells of a student leave auto-approval entry: a title, an approved count and a
 * total. The count is red until it equals the total. The grid starts collapsed to at most two
 * cells, and addItemNum sets how many cells it shows when the list is longer.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StuLeaveAutoApprovalListContentsBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FragmentStuLeaveAutoListChildAdapter extends MyBaseAdapter {

	private List<StuLeaveAutoApprovalListContentsBean> list;
	/**
	 * Number of cells shown when the list holds more than two items.
	 */
	private int itemCount = 2;

	public FragmentStuLeaveAutoListChildAdapter(Context context, List<StuLeaveAutoApprovalListContentsBean> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getCount() {
		// With 5 items this returns 2 until addItemNum(5) is called; with 1 or 2 items the list
		// size is used and itemCount is ignored.
		return list.size() > 2 ? itemCount : list.size();
	}

	/**
	 * Only changes the count; the grid redraws once the adapter is notified of a data change.
	 */
	public void addItemNum(int num) {//更改条目数量
		this.itemCount = num;
	}

	private static class ViewHolder {

		@ViewInject(R.id.tv_stu_and_time)
		TextView tv_stu_and_time;
		@ViewInject(R.id.tv_num)
		TextView tv_num;
		@ViewInject(R.id.tv_all)
		TextView tv_all;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_stu_leave_auto_child_gv_item, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//更新ui
		StuLeaveAutoApprovalListContentsBean itemDishList = list.get(position);
		if (itemDishList != null) {
			if (!TextUtils.isEmpty(itemDishList.getTitle())) {
				holder.tv_stu_and_time.setText(itemDishList.getTitle());
			}

			if (!TextUtils.isEmpty(itemDishList.getOkCount())) {
				holder.tv_num.setText(itemDishList.getOkCount());
			}
			if (!TextUtils.isEmpty(itemDishList.getTotal())) {
				holder.tv_all.setText("/" + itemDishList.getTotal());
			}

			// Both counts are parsed as integers and compared by value, so "3" against "5" shows
			// red and "5" against "5" shows green.
			if (!Integer.valueOf(itemDishList.getOkCount()).equals(Integer.valueOf(itemDishList.getTotal()))) {
				//人数显示红色
				holder.tv_num.setTextColor(context.getResources().getColor(R.color.color_read_red));
			} else {
				//人数显示绿色
				holder.tv_num.setTextColor(context.getResources().getColor(R.color.color_common_green));
			}
		}

		return convertView;
	}

}
