/*
 * Builds swipeable rows for a list of MenuList entries, each showing a date range, a teacher name,
 * status-dependent controls and an optional history heading. Taps on the row content, the cancel
 * button and the swipe-revealed delete button each pass the row position to the
 * MenuListOnclickListner given at construction. A recycled row whose swipe layout is cached as
 * RIGHTOPEN gets resetStatus before it is shown again.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MenuList;
import com.xiao.teacher.view.swipemenulayout.EasySwipeMenuLayout;
import com.xiao.teacher.view.swipemenulayout.State;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @function 菜单列表管理的listview的Adapter
 * 
 */
public class MenuListManageAdapter extends MyBaseAdapter {
	private List<MenuList> mList;
	/**
	 * Receives every click from the rows, always as the row position.
	 */
	private MenuListOnclickListner listner;
	private Context context;

	public MenuListManageAdapter(Context context, List<MenuList> mList,
			MenuListOnclickListner listner) {
		super(context, mList);
		this.mList = mList;
		this.context = context;
		this.listner = listner;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_order_swipe_menu, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MenuList item = mList.get(position);
		holder.tvTimeRange.setText(item.getDateRange());
		holder.tvName.setText(item.getTeacherName());
		String state = item.getStatus();
		// Status "0" shows the cancel button and hides tvState, "1" does the reverse, and "2"
		// hides both. Any other value leaves the visibility from the row the recycled view last
		// showed. A null status makes the String switch throw.
		switch (state) {
		case "0":
			holder.tvCancelSubmit.setVisibility(View.VISIBLE);
			holder.tvState.setVisibility(View.GONE);
			break;
		case "1":
			holder.tvCancelSubmit.setVisibility(View.GONE);
			holder.tvState.setVisibility(View.VISIBLE);
			break;
		case "2":
			holder.tvCancelSubmit.setVisibility(View.GONE);
			holder.tvState.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// The heading appears on every entry flagged isFirstHistory and is hidden on all others.
		if(item.isFirstHistory()){
			holder.tvHistoryTitle.setVisibility(View.VISIBLE);
		}else {
			holder.tvHistoryTitle.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind so they report this row's position and not the one
		// the recycled view showed before.
		holder.tvCancelSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listner.cancelMenu(position);
			}
		});
		// The cached state may be null, so it is checked before comparing it with RIGHTOPEN.
		if(holder.esLayout.getStateCache()!=null){
			if(holder.esLayout.getStateCache().equals(State.RIGHTOPEN)){
				LogUtil.e("getStateCache"+holder.esLayout.getStateCache());
				holder.esLayout.resetStatus();
			}
		}
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The swipe layout is reset before the delete callback runs, so the row is no
				// longer open when the listener changes the list.
				holder.esLayout.resetStatus();
				listner.deleteMenu(position);
			}
		});
		holder.contentClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listner.itemClick(position);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.esLayout)
		EasySwipeMenuLayout esLayout;
		@ViewInject(R.id.tvDelete)
		TextView tvDelete;
		@ViewInject(R.id.content)
		LinearLayout contentClick;
		@ViewInject(R.id.tvCancelSubmit)
		TextView tvCancelSubmit;
		@ViewInject(R.id.tvHistoryTitle)
		TextView tvHistoryTitle;
		@ViewInject(R.id.tvTimeRange)
		TextView tvTimeRange;
		@ViewInject(R.id.tvName)
		TextView tvName;
		@ViewInject(R.id.tvState)
		TextView tvState;
	}

	/**
	 * Each callback receives the row position in the adapter's list.
	 */
	public interface MenuListOnclickListner {
		public void itemClick(int posistion);

		public void cancelMenu(int posistion);

		public void deleteMenu(int posistion);
	}
}
