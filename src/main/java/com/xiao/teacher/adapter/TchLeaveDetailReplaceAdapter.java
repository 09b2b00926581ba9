/*
 * Feeds an expandable list from a list of substitute teachers. Each entry becomes a group row with
 * the substitute's name, and its course list becomes the child rows with class, course and period
 * number. Counts read the lists again on every call, so a null outer list gives no groups and a
 * null course list gives a group with no children. Row views are reused through a holder that
 * xUtils fills from the layout ids and that is kept in the view's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SubstituteCourses;
import com.xiao.teacher.bean.TchLeaveDetailBeanSubstituteUserListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 教师请假详情：每个代课老师一组，组下是他代的课（班级、课程、节次）。
 */
public class TchLeaveDetailReplaceAdapter extends BaseExpandableListAdapter {
    /**
     * Built once from the constructor's context and used for every group and child inflation.
     */
    private LayoutInflater inflater;
    /**
     * Kept as the same list object the caller passed, so changes to it show once the list view
     * refreshes.
     */
    private List<TchLeaveDetailBeanSubstituteUserListBean> list;

    public TchLeaveDetailReplaceAdapter(Context context, List<TchLeaveDetailBeanSubstituteUserListBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A substitute whose course list is null counts as zero children instead of failing.
        List<SubstituteCourses> children = list.get(groupPosition).getSubstituteList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Relies on childPosition being below getChildrenCount, which is zero when the course list
        // is null, so a null list is never indexed here.
        return list.get(groupPosition).getSubstituteList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        GroupHolder holder;
        // First use of a row: inflate it, let xUtils bind the annotated field, and store the
        // holder in the tag so later reuses skip both steps.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_tch_leave_detail_replace_group, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder stored by the branch above.
            holder = (GroupHolder) convertView.getTag();
        }
        // Rebinding on every call overwrites the name a recycled view showed for another group.
        holder.tvSubstituteName.setText(list.get(groupPosition).getSubstituteName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_tch_leave_detail_replace_child, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        SubstituteCourses item = list.get(groupPosition).getSubstituteList().get(childPosition);
        holder.tvClassName.setText(item.getClassName());
        holder.tvCourseName.setText(item.getCourseName());
        holder.tvCourseNum.setText(item.getCourseNum());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display; taps on them are not treated as selections.
        return false;
    }

    private static class GroupHolder {
        @ViewInject(R.id.tvSubstituteName)
        TextView tvSubstituteName;
    }

    private static class ChildHolder {
        @ViewInject(R.id.tvClassName)
        TextView tvClassName;
        @ViewInject(R.id.tvCourseName)
        TextView tvCourseName;
        @ViewInject(R.id.tvCourseNum)
        TextView tvCourseNum;
    }
}
