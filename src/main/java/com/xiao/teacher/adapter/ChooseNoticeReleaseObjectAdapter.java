/*
 * Backs a two-level list for choosing who a notice is released to: groups of members, each with
 * optional group and member checkboxes. Group rows come from the ChooseReleaseObject list, and
 * member rows come from each group's getDataList. The adapter never changes a selection itself.
 * Checkbox and row taps are passed back by position to the two listener interfaces, whose owner
 * updates the beans and calls updateListView or notifyDataSetChanged so the ticks redraw from
 * isGroupSelected and isChildSelected. In search mode the group checkboxes are hidden.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseObject;
import com.xiao.teacher.bean.ChooseReleaseObjectChild;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择发布范围
 */
public class ChooseNoticeReleaseObjectAdapter extends BaseExpandableListAdapter {
	private List<ChooseReleaseObject> list;
	private Context context;
	private LayoutInflater inflater;
	private OnChooseReleaseObjGroupClickListener groupClickListener;
	private OnChooseReleaseObjChildClickListener childClickListener;
	/**
	 * When true, group rows show no checkbox, so whole groups can't be picked from a search
	 * result.
	 */
	private boolean isSearch;

	public ChooseNoticeReleaseObjectAdapter(Context context,
			List<ChooseReleaseObject> list,
			OnChooseReleaseObjGroupClickListener groupClickListener,
			OnChooseReleaseObjChildClickListener childClickListener,
			boolean isSearch) {
		inflater = LayoutInflater.from(context);
		this.isSearch = isSearch;
		this.list = list;
		this.context = context;
		this.groupClickListener = groupClickListener;
		this.childClickListener = childClickListener;
	}

	/**
	 * Swaps in a new list reference and search flag together, then redraws every visible row from
	 * them.
	 */
	public void updateListView(List<ChooseReleaseObject> list, boolean isSearch) {
		this.list = list;
		this.isSearch = isSearch;
		notifyDataSetChanged();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are simply positions, so an id names a row only until the list changes.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are indexed within their own group, for example (1, 0) is the first member of
		// the second group.
		return list.get(groupPosition).getDataList().get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getDataList().size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_group_choose_releaseobject, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChooseReleaseObject group = (ChooseReleaseObject) getGroup(groupPosition);
		holder.groupName.setText(group.getGroupName());
		holder.groupMsg.setText(group.getUserCount());

		// The arrow drawable follows the expanded state passed in by the list on every bind.
		if (isExpanded) {
			holder.groupIndicator
					.setBackgroundResource(R.drawable.expand_indicator_down);
		} else {
			holder.groupIndicator
					.setBackgroundResource(R.drawable.expand_indicator_right);
		}

		if (isSearch) {
			holder.groupCb.setVisibility(View.GONE);
		} else {
			holder.groupCb.setVisibility(View.VISIBLE);
			holder.groupCb.setChecked(group.isGroupSelected());
			// The listener is set again on every bind because rows are recycled, so the captured
			// groupPosition always matches the row now shown.
			holder.groupCb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					groupClickListener.onGroupChecked(groupPosition);
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder_Child holder;
		if (convertView == null) {
			holder = new ViewHolder_Child();
			convertView = inflater.inflate(
					R.layout.item_child_choose_releaseobject, parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_Child) convertView.getTag();
		}
		final ChooseReleaseObjectChild child = (ChooseReleaseObjectChild) getChild(
				groupPosition, childPosition);
		holder.childName.setText(child.getMemberName());

		// A member entry carrying a count shows it, for example 3 gives "已选择3人". A count of zero
		// or less hides the label.
		if (child.getCheckNumber() > 0) {
			holder.childCheckNumber.setVisibility(View.VISIBLE);
			holder.childCheckNumber.setText("已选择" + child.getCheckNumber()
					+ "人");
		} else {
			holder.childCheckNumber.setVisibility(View.GONE);
		}

		// 当前登录教师自己不可选择
		if (child.getTalkId() != null
				&& child.getTalkId().equals(
						BaseActivity.teacherInfo.getTalkId())) {
			// INVISIBLE rather than GONE keeps the checkbox's space, so the teacher's own row
			// stays aligned with the others.
			holder.childCb.setVisibility(View.INVISIBLE);
		} else {
			holder.childCb.setVisibility(View.VISIBLE);
		}
		holder.childCb.setChecked(child.isChildSelected());
		// A tap on the checkbox reports onChildChecked, while a tap on the rest of the row reports
		// onChildOnClick, so the two actions stay separate.
		holder.childCb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				childClickListener.onChildChecked(groupPosition, childPosition);
			}
		});

		holder.root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				childClickListener.onChildOnClick(groupPosition, childPosition);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_group_cb)
		CheckBox groupCb;
		@ViewInject(R.id.item_group_ivIndicator)
		ImageView groupIndicator;
		@ViewInject(R.id.item_group_tvName)
		TextView groupName;
		@ViewInject(R.id.item_group_tvMsg)
		TextView groupMsg;
	}

	private static class ViewHolder_Child {
		@ViewInject(R.id.root)
		LinearLayout root;
		@ViewInject(R.id.item_child_cb)
		CheckBox childCb;
		@ViewInject(R.id.item_child_tvName)
		TextView childName;
		@ViewInject(R.id.item_child_check_number)
		TextView childCheckNumber;
	}

	/**
	 * Told the position of a group whose checkbox was tapped, and expected to toggle that group's
	 * selection itself.
	 */
	public static interface OnChooseReleaseObjGroupClickListener {
		void onGroupChecked(int position);
	}

	/**
	 * Gets member checkbox taps and whole-row taps separately, each as a group and child position.
	 */
	public static interface OnChooseReleaseObjChildClickListener {
		void onChildChecked(int groupPosition, int childPosition);

		void onChildOnClick(int groupPosition, int childPosition);
	}

}
