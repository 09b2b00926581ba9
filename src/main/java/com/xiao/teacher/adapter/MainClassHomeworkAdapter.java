/*
 * Shows homework as an expandable list. Each ClassHomeWork is a day group showing its date and
 * weekday, and its course list supplies the children, each showing a course name and the
 * assignment text. Both row kinds recycle views through holders that xUtils fills and the view tag
 * stores. The caller's list is kept as passed, so its current contents decide what each position
 * shows.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassHomeWork;
import com.xiao.teacher.bean.ClassHomeWorkChild;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 班级作业：每天一组（日期、星期），组下是当天各门课的作业
 */
public class MainClassHomeworkAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<ClassHomeWork> list;

    public MainClassHomeworkAdapter(Context context, List<ClassHomeWork> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A day without a course list counts as having no children, so it expands to nothing
        // instead of failing.
        List<ClassHomeWorkChild> courseList = list.get(groupPosition).getCourseList();
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This is only reached for positions below getChildrenCount, so a null course list is
        // never read here.
        return list.get(groupPosition).getCourseList().get(childPosition);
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
        // On first use the row is inflated and the holder's views injected. Later calls reuse the
        // holder found in the tag and skip findViewById.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_class_homework_group, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        ClassHomeWork item = list.get(groupPosition);
        // The date and weekday arrive as ready strings on the item, and nothing is formatted here.
        holder.tvDate.setText(item.getJobDate());
        holder.tvWeekDay.setText(item.getWeekDay());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_class_homework_child, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never keeps the previous course's
        // content.
        ClassHomeWorkChild item = list.get(groupPosition).getCourseList().get(childPosition);
        holder.tvCourse.setText(item.getCourseName());
        holder.tvContent.setText(item.getJobContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        @ViewInject(R.id.tvDate)
        TextView tvDate;
        @ViewInject(R.id.tvWeekDay)
        TextView tvWeekDay;
    }

    private static class ChildHolder {
        @ViewInject(R.id.tvCourse)
        TextView tvCourse;
        @ViewInject(R.id.tvContent)
        TextView tvContent;
    }
}
