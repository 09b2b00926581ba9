/*
 * Backs an expandable list of grades, each holding its classes, for picking the students a rule
 * applies to from the first page. Group rows come from the RuleObjInClass list, and child rows
 * come from each grade's getClassList. Both levels show how many students are already chosen
 * through getHaveChooseNum. The adapter registers no click handlers of its own. Taps reach the
 * list's own group and child click callbacks, and whoever updates the chosen counts must refresh
 * the adapter to show them.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleObjInClass;
import com.xiao.teacher.bean.RuleObjInClassChildBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择规则对象，个人在首页
 */
public class ChooseRuleObjInStudentFirstPageAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<RuleObjInClass> list;
	private Context context;

	public ChooseRuleObjInStudentFirstPageAdapter(Context context,List<RuleObjInClass> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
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
		// Group ids are positions and so stay valid only while the list is unchanged.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getClassList().get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getClassList().size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within the group, so they repeat across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child clicks reach the list's child-click listener, which is where
		// classes are opened or picked.
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_group_rule_obj_in_stu_first_page, parent ,false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RuleObjInClass grade = (RuleObjInClass) getGroup(groupPosition);
		CommonUtil.setTvContent(holder.tvGradeName, grade.getGradeName());
		// For example, a grade with 4 chosen students shows "已选4人". A count of zero hides the
		// label.
		if (grade.getHaveChooseNum() > 0) {
			holder.tvNum.setVisibility(View.VISIBLE);
			holder.tvNum.setText("已选" + grade.getHaveChooseNum() + "人");
		} else {
			holder.tvNum.setVisibility(View.GONE);
		}

		// The arrow swaps between down and right drawables to follow the state the list reports.
		if (isExpanded) {
			holder.ivArrow
					.setBackgroundResource(R.drawable.img_arrow_down);
		} else {
			holder.ivArrow
					.setBackgroundResource(R.drawable.img_arrow_right);
		}
		return convertView;
	}

	
	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder_Child holder;
		if (convertView == null) {
			holder = new ViewHolder_Child();
			convertView = inflater.inflate(R.layout.item_child_choose_rule_obj_in_stu_first_page, parent,false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_Child) convertView.getTag();
		}
		final RuleObjInClassChildBean child = (RuleObjInClassChildBean) getChild(
				groupPosition, childPosition);
		// A null class entry leaves the recycled row's views unchanged.
		if (child != null) {
			CommonUtil.setTvContent(holder.tvClassName, child.getClassName());
			if (child.getHaveChooseNum() > 0) {
				holder.tvNum.setVisibility(View.VISIBLE);
				holder.tvNum.setText("已选" + child.getHaveChooseNum() + "人");
			} else {
				holder.tvNum.setVisibility(View.GONE);
			}
		}

		return convertView;
	}


	
	private static class ViewHolder {
		@ViewInject(R.id.ivArrow)
		ImageView ivArrow;
		@ViewInject(R.id.tvGradeName)
		TextView tvGradeName;
		@ViewInject(R.id.tvNum)
		TextView tvNum;
	}

	/**
	 * Its tvNum comes from the child layout, a separate view from the group holder's tvNum.
	 */
	private static class ViewHolder_Child {
		@ViewInject(R.id.tvClassName)
		TextView tvClassName;
		@ViewInject(R.id.tvNum)
		TextView tvNum;
	}

}
