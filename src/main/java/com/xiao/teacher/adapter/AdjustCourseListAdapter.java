/*
 * Adapts month groups of course adjustment requests to an ExpandableListView. Each MonthList is a
 * group row showing its month name, and its CoursesList entries are child rows showing title,
 * date, teacher, cause and a coloured status. The type passed in picks the label placed before the
 * teacher's name.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AdjustCourseBean.MonthList;
import com.xiao.teacher.bean.AdjustCourseBean.MonthList.CoursesList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 调课申请/审批列表 grouped by month. type 1 is the approve list (the teacher named is the
 * applicant), type 2 the apply list (the teacher named is the one whose lessons are taken). The
 * status codes are those of the detail screen: "0" 待审批, "1" 已批准, "2" 未批准.
 */
public class AdjustCourseListAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Kept by reference, so the caller must call notifyDataSetChanged after changing it.
	 */
	private List<MonthList> list;
	/**
	 * 1 labels the teacher as applicant; any other value uses the other-teacher label.
	 */
	private int type;

	public AdjustCourseListAdapter(Context context, List<MonthList> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A month whose child list is null counts as having no children.
		List<CoursesList> children = list.get(groupPosition).getList();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, so a group or child's id changes when the list above it changes.
		return groupPosition;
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Recycled group rows are reused and only the month text is set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_adjust_course_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvMonth)).setText(list.get(groupPosition).getMonthName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_adjust_course_child, parent, false);
			// xUtils fills the holder's annotated fields from the new row once; recycled rows
			// fetch the holder from the tag.
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CoursesList item = list.get(groupPosition).getList().get(childPosition);
		holder.tvTitle.setText(item.getTitle());
		holder.tvDate.setText(item.getCreateDate());
		// The label string is joined directly to the name, so type 1 gives the applicant label
		// followed by the name.
		holder.tvTeacher.setText(context.getString(type == 1 ? R.string.tmt_label_applicant
				: R.string.tmt_label_other_teacher) + item.getTeacherName());
		holder.tvCause.setText(context.getString(R.string.tmt_label_cause) + item.getCause());
		String status = item.getStatus();
		// Comparing with the literal first means a null status falls to the last branch; "0", "1"
		// and "2" each get a text and colour, and any other value gets empty text.
		if ("0".equals(status)) {
			holder.tvStatus.setText("待审批");
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_grade_one));
		} else if ("1".equals(status)) {
			holder.tvStatus.setText("已批准");
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_common_green));
		} else if ("2".equals(status)) {
			holder.tvStatus.setText("未批准");
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_common_red));
		} else {
			holder.tvStatus.setText("");
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static class ViewHolder {
		@ViewInject(R.id.tvTitle)
		TextView tvTitle;
		@ViewInject(R.id.tvStatus)
		TextView tvStatus;
		@ViewInject(R.id.tvDate)
		TextView tvDate;
		@ViewInject(R.id.tvTeacher)
		TextView tvTeacher;
		@ViewInject(R.id.tvCause)
		TextView tvCause;
	}
}
