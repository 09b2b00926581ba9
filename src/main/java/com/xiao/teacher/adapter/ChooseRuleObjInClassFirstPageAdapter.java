/*
 * Backs an expandable class picker in which each grade is a group and its classes are children. A
 * group row shows the grade name, an arrow that points down when expanded and right when
 * collapsed, and a chosen count that appears only when positive. A child row shows the class name
 * and a selected or grey checkbox image taken from the class's check flag. Counts and flags are
 * only read from the models, so the rows follow whatever was last stored there.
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
 * 选择违纪对象（班级）：年级分组，组下为可勾选的班级
 */
public class ChooseRuleObjInClassFirstPageAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<RuleObjInClass> list;

    public ChooseRuleObjInClassFirstPageAdapter(Context context, List<RuleObjInClass> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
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
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getClassList().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike the other expandable lists here, a grade's class list must not be null; there is
        // no guard before size().
        return list.get(groupPosition).getClassList().size();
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_group_rule_obj_in_stu_first_page, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        RuleObjInClass grade = list.get(groupPosition);
        CommonUtil.setTvContent(holder.tvGradeName, grade.getGradeName());
        // With a chosen count of 2 the badge reads 已选2个; at 0 it is GONE, so it takes no room in
        // the row.
        if (grade.getHaveChooseNum() > 0) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("已选" + grade.getHaveChooseNum() + "个");
        } else {
            holder.tvNum.setVisibility(View.GONE);
        }
        // Set on every bind from isExpanded, since the same recycled row may be drawn for an
        // expanded group and later for a collapsed one.
        holder.ivArrow.setBackgroundResource(isExpanded ? R.drawable.img_arrow_down : R.drawable.img_arrow_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_child_choose_rule_obj_in_class, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        RuleObjInClassChildBean child = list.get(groupPosition).getClassList().get(childPosition);
        CommonUtil.setTvContent(holder.tvClassName, child.getClassName());
        // The background switches between two images instead of toggling visibility, so an
        // unchecked class still shows an empty box.
        holder.ivCheck.setBackgroundResource(child.isCheck() ? R.drawable.img_cb_selected : R.drawable.img_cb_unselected_gray);
        return convertView;
    }

    /**
     * Injected from item_group_rule_obj_in_stu_first_page; each annotated id must exist in that
     * layout.
     */
    private static class GroupHolder {
        @ViewInject(R.id.ivArrow)
        ImageView ivArrow;
        @ViewInject(R.id.tvGradeName)
        TextView tvGradeName;
        @ViewInject(R.id.tvNum)
        TextView tvNum;
    }

    private static class ChildHolder {
        @ViewInject(R.id.tvClassName)
        TextView tvClassName;
        @ViewInject(R.id.ivCheck)
        ImageView ivCheck;
    }
}
