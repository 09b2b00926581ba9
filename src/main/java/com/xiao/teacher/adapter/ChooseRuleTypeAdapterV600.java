/*
 * Backs an expandable list of rule categories as groups and rule types as children; each child row
 * shows a checkbox image, a name, a student deduction and a class deduction. Taps are not handled
 * here: the checkbox image and the name both call the check listener, and each deduction text
 * calls its own listener, always with the group and child positions. Check flags and chosen counts
 * are only read from the models, and updateListView swaps in another list and redraws.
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
import com.xiao.teacher.api.ChooseClickCheckListener;
import com.xiao.teacher.api.ChooseClickClassFloatMarkListener;
import com.xiao.teacher.api.ChooseClickStuFloatMarkListener;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择违纪类别：类别分组（年级、名称、已选数），组下为违纪类型（勾选、名称、学生/班级扣分）。
 * objectType 决定显示哪种扣分：1 班级，2 学生，3 两者。勾选和点扣分交给宿主处理。
 */
public class ChooseRuleTypeAdapterV600 extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<RuleTypeBean> list;
    /**
     * Compared as text: "1" hides the student deduction, "2" hides the class deduction, and any
     * other value, null included, shows both.
     */
    private String objectType;
    /**
     * All three listeners must be non-null before their views are tapped.
     */
    private ChooseClickCheckListener checkListener;
    private ChooseClickClassFloatMarkListener classFloatListener;
    private ChooseClickStuFloatMarkListener stuFloatListener;

    public ChooseRuleTypeAdapterV600(Context context, List<RuleTypeBean> list, String objectType,
                                     ChooseClickCheckListener checkListener,
                                     ChooseClickClassFloatMarkListener classFloatListener,
                                     ChooseClickStuFloatMarkListener stuFloatListener) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.objectType = objectType;
        this.checkListener = checkListener;
        this.classFloatListener = classFloatListener;
        this.stuFloatListener = stuFloatListener;
    }

    /**
     * 显示另一组数据（搜索结果或全部）
     */
    public void updateListView(List<RuleTypeBean> list) {
        // Positions passed to the listeners afterwards refer to this new list, so the host must
        // look them up in the same list it passed here.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list shows as empty, so updateListView(null) clears the view.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups without a child list report no children.
        return list.get(groupPosition).getChildList() == null ? 0 : list.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildList().get(childPosition);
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
        // Ids are positions, which shift when updateListView swaps lists, so they are declared
        // unstable.
        return false;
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
            convertView = inflater.inflate(R.layout.item_choose_rule_type_group, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        RuleTypeBean group = list.get(groupPosition);
        CommonUtil.setTvContent(holder.tvGradeName, group.getGradeName());
        CommonUtil.setTvContent(holder.tvTitleName, group.getName());
        // The badge appears only for a positive count; for example, 4 gives 已选4项. Otherwise it is
        // GONE.
        if (group.getChooseCount() > 0) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("已选" + group.getChooseCount() + "项");
        } else {
            holder.tvNum.setVisibility(View.GONE);
        }
        holder.ivArrow.setBackgroundResource(isExpanded ? R.drawable.img_arrow_down : R.drawable.img_arrow_right);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_choose_rule_type_child, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        RuleTypeBean.RuleTypeChildBean child = list.get(groupPosition).getChildList().get(childPosition);
        CommonUtil.setTvContent(holder.tvName, child.getName());
        holder.ivCheck.setBackgroundResource(child.isCheck() ? R.drawable.img_cb_selected : R.drawable.img_cb_unselected_gray);
        // Both texts are set on every bind even when one is hidden below; a mark of 2 reads 学生扣2分.
        holder.tvStuMark.setText("学生扣" + child.getMark() + "分");
        holder.tvClassMark.setText("班级扣" + child.getClassMark() + "分");
        // With objectType "3" both stay visible; with "1" only the class deduction shows.
        holder.tvStuMark.setVisibility("1".equals(objectType) ? View.GONE : View.VISIBLE);
        holder.tvClassMark.setVisibility("2".equals(objectType) ? View.GONE : View.VISIBLE);
        // Listeners are replaced on every bind, so a recycled row always reports the positions it
        // currently shows.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkListener.clickCheck(groupPosition, childPosition);
            }
        });
        // Tapping the name has the same effect as tapping the checkbox image.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkListener.clickCheck(groupPosition, childPosition);
            }
        });
        holder.tvStuMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stuFloatListener.clickStuFloat(groupPosition, childPosition);
            }
        });
        holder.tvClassMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classFloatListener.clickClassFloat(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    private static class GroupHolder {
        @ViewInject(R.id.tvGradeName)
        TextView tvGradeName;
        @ViewInject(R.id.tvTitleName)
        TextView tvTitleName;
        @ViewInject(R.id.tvNum)
        TextView tvNum;
        @ViewInject(R.id.ivArrow)
        ImageView ivArrow;
    }

    /**
     * Filled by injection from item_choose_rule_type_child; every annotated id must exist there.
     */
    private static class ChildHolder {
        @ViewInject(R.id.ivCheck)
        ImageView ivCheck;
        @ViewInject(R.id.tvName)
        TextView tvName;
        @ViewInject(R.id.tvStuMark)
        TextView tvStuMark;
        @ViewInject(R.id.tvClassMark)
        TextView tvClassMark;
    }
}
