/*
 * Lists the people of a class contact list in the given order, each row with a round avatar, a
 * name and a student or teacher label; unlike the teacher list there is no letter grouping.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassContactBean;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 班级通讯录: the students and teachers of the class, in the server's order.
 */
public class TabContactAdapterNew extends BaseAdapter {
	private List<ClassContactBean> list;
	private LayoutInflater inflater;

	public TabContactAdapterNew(Context context, List<ClassContactBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<ClassContactBean> list) {
		// Replaces the list reference and redraws; the adapter keeps no copy.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated with no parent and filled by xUtils injection; recycled rows reuse
		// the holder from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_tab_contact_new, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ClassContactBean item = list.get(position);
		// The avatar goes through the image loader's round display, with the single-person icon
		// passed as the default.
		ImageLoaderUtils.newInstance().displayRound(item.getHeadUrl(), holder.item_ivIcon, R.drawable.img_hx_icon_single);
		// Name and role are set on every bind, so no recycled row keeps another person's text.
		holder.item_tvName.setText(item.getPersonName());
		// personFlag "0" is a student, anything else a teacher (as the tab opens them).
		holder.item_tvRole.setText("0".equals(item.getPersonFlag()) ? R.string.tab_contact_student : R.string.tab_contact_teacher);
		return view;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_ivIcon)
		ImageView item_ivIcon;
		@ViewInject(R.id.item_tvName)
		TextView item_tvName;
		@ViewInject(R.id.item_tvRole)
		TextView item_tvRole;
	}
}
