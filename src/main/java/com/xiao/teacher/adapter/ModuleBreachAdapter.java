/*
 * Builds one row per BreachManager entry with student names, creation date and title. It also
 * shows an unread marker and an icon chosen by object type. Rows reuse views through an injected
 * ViewHolder kept in the view's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.BreachManager;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 违纪列表的适配器
 * 
 */
public class ModuleBreachAdapter extends MyBaseAdapter {
	private List<BreachManager> mList;
	private Context context;

	public ModuleBreachAdapter(Context context, List<BreachManager> mList) {
		super(context, mList);
		this.mList = mList;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_more_breach,
					parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BreachManager item = mList.get(position);

		holder.item_tvName.setText(item.getStudentNames());
		holder.item_tvDate.setText(item.getCreateDate());
		holder.item_tvContent.setText(item.getTitle());

		// "0" shows the unread icon, and "1" hides it as INVISIBLE so the layout keeps its space.
		// A null or empty value, or any other string, leaves the visibility the recycled view
		// already had.
		String isRead = item.getReaded();
		if (!TextUtils.isEmpty(isRead)) {
			if (isRead.equals("0")) {//未读
				holder.ivIsRead.setVisibility(View.VISIBLE);// 显示未读图标
			} else if (isRead.equals("1")) {//已读
				holder.ivIsRead.setVisibility(View.INVISIBLE);
			}
		}
		// A null or empty type gets the generic people icon. Otherwise the type is mapped first to
		// an index and then to an icon.
		String objectType = item.getObjectType();

		if (!TextUtils.isEmpty(objectType)) {
			// Stays -1 for any value other than "1", "2" or "3". No case matches -1, so the
			// recycled view keeps its previous icon.
			int type = -1;
			switch (objectType) {
			case "1":
				type = 0;
				break;
			case "2":
				type = 1;
				break;
			case "3":
				type = 2;
				break;
			default:
				break;
			}
			// Index 0 selects the class icon, 1 the student icon and 2 the class-and-student icon.
			// For example, type "2" becomes 1 and shows icon_rule_type_stu.
			switch (type) {
			case 0:
				holder.ivObjType.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_rule_type_class));
				break;
			case 1:
				holder.ivObjType.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_rule_type_stu));
				break;
			case 2:
				holder.ivObjType.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_rule_type_class_stu));
				break;
			}
		} else {
			holder.ivObjType.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.ic_people));
		}
		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_tvName)
		TextView item_tvName;
		@ViewInject(R.id.item_tvContent)
		TextView item_tvContent;
		@ViewInject(R.id.item_tvDate)
		TextView item_tvDate;
		@ViewInject(R.id.ivIsRead)
		ImageView ivIsRead;
		@ViewInject(R.id.ivObjType)
		ImageView ivObjType;
	}

}
