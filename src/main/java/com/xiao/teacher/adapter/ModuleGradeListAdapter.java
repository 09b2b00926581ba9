/*
 * Shows exam results as an expandable list. Each ModuleGradeListBean is a group showing the exam
 * date and scope, and its result list supplies the children, each showing a course name with its
 * remark. Both row kinds keep their views in holders that xUtils fills and the view tag carries,
 * so recycled rows skip findViewById. Data is read from the caller's list at each position rather
 * than copied.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleGradeListBean;
import com.xiao.teacher.bean.ModuleGradeListChildBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 成绩列表：每次考试一组（日期、考试范围），组下是各门课程的成绩和备注
 */
public class ModuleGradeListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<ModuleGradeListBean> list;

    public ModuleGradeListAdapter(Context context, List<ModuleGradeListBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An exam with no result list counts as having no children, so only its header shows.
        List<ModuleGradeListChildBean> resultList = list.get(groupPosition).getResultList();
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This is only called for child positions below getChildrenCount, which is 0 for a null
        // result list, so the list is present here.
        return list.get(groupPosition).getResultList().get(childPosition);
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
        // The holder is built and injected only when a row is first inflated. Later calls take it
        // from the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_grade_list_group, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        ModuleGradeListBean item = list.get(groupPosition);
        holder.tvDate.setText(item.getResultDate());
        // The date and scope are shown exactly as the item gives them, and the adapter formats
        // nothing.
        holder.tvScope.setText(item.getResultScope());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_grade_list_child, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Both texts are reset on each bind, so a recycled row carries nothing over from the
        // previous course.
        ModuleGradeListChildBean item = list.get(groupPosition).getResultList().get(childPosition);
        holder.tvCourse.setText(item.getCourseName());
        holder.tvRemark.setText(item.getRemark());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        @ViewInject(R.id.tvDate)
        TextView tvDate;
        @ViewInject(R.id.tvScope)
        TextView tvScope;
    }

    private static class ChildHolder {
        @ViewInject(R.id.tvCourse)
        TextView tvCourse;
        @ViewInject(R.id.tvRemark)
        TextView tvRemark;
    }
}
