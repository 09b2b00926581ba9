/*
 * Backs an ExpandableListView with one group per CommonChooseStuGroup, headed by its first letter,
 * and one child per IdNameBean in that group's persons. Group and child ids are simply their
 * positions. getChartoPosition maps a letter to a group index for jumping by letter. The check
 * marks come straight from each bean's isCheck, so changing a bean and redrawing updates its mark.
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
import com.xiao.teacher.bean.CommonChooseStuGroup;
import com.xiao.teacher.bean.IdNameBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通用选择班级学生: students grouped under the first letter of their pinyin, a check mark on the
 * students chosen.
 */
public class CommonChooseClassStuAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list, kept by reference; added or removed groups appear only after the adapter
     * is told the data changed.
     */
    private List<CommonChooseStuGroup> list;

    public CommonChooseClassStuAdapter(Context context, List<CommonChooseStuGroup> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Index of the first group whose letter is s, or -1 when no group has it.
     */
    public int getChartoPosition(String s) {
        // A whole-string, case-sensitive match in list order. With groups "A", "B", the letter "B"
        // gives 1 and "b" gives -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFirstChar().equals(s)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getPersons().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getPersons().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (each group's first child is 0), so they identify a child
        // only together with its group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated with no parent, so the group root's layout parameters are not taken from
            // the list.
            convertView = inflater.inflate(R.layout.item_common_choose_stu_group, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.tvLetter.setText(list.get(groupPosition).getFirstChar());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_common_choose_stu_child, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        IdNameBean item = list.get(groupPosition).getPersons().get(childPosition);
        holder.tvName.setText(item.name);
        // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether checked
        // or not. The mark is reset on every bind, so a reused row shows only the current
        // student's state.
        holder.ivCheck.setVisibility(item.isCheck ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        @ViewInject(R.id.item_tvLetter)
        TextView tvLetter;
    }

    private static class ChildHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_ivCheck)
        ImageView ivCheck;
    }
}
