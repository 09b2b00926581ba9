/*
 * Shows rule groups in an expandable list. Each RuleTypeBean is a group header showing a grade and
 * a title, and its getChildList entries are the rules beneath it. Children are numbered from 1 and
 * show deduction points. The objectType fixed at construction decides which deductions a child
 * shows: "1" shows class points only, "2" student points only, and "3" both. Every accessor reads
 * straight from mList, so getChild and getChildrenCount need each group's child list to be
 * non-null. Ids are plain positions, and children cannot be selected.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <pre>
 *     desc   : 积分管理 --规则处理 --类型规则(扣分详情)
 * </pre>
 */
public class RuleManageDetailTypeAdapter extends BaseExpandableListAdapter {

    private List<RuleTypeBean> mList;
    private LayoutInflater mInflater;
    private String objectType;//1：班级 2:学生 3：班级+学生

    public RuleManageDetailTypeAdapter(Context mContext,
                                       List<RuleTypeBean> mList, String objectType) {
        this.mList = mList;
        this.objectType = objectType;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RuleTypeBean.RuleTypeChildBean getChild(int groupPosition, int childPosition) {
        // Goes through getGroup, so both positions must be in range, because no bounds check is
        // made here.
        return getGroup(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getChildList().size();
    }

    @Override
    public RuleTypeBean getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so no group position is offered for the other
        // accessors to look up.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions, so they are reported as unstable and cannot follow an item
        // across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rule_event_group,
                    parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RuleTypeBean mE = getGroup(groupPosition);
        // A null group entry leaves the recycled header's previous grade and title in place.
        if (mE != null) {
            CommonUtil.setTvContent(holder.tvGradeName, mE.getGradeName());
            CommonUtil.setTvContent(holder.tvTitleName, mE.getName());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder_Child holder;
        if (convertView == null) {
            holder = new ViewHolder_Child();
            convertView = mInflater.inflate(R.layout.item_rule_event_child,
                    parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_Child) convertView.getTag();
        }
        RuleTypeBean.RuleTypeChildBean mE = getChild(groupPosition, childPosition);
        if (mE != null) {
            // Numbering restarts in each group. For example, child 0 of any group shows "1."
            // followed by the rule name.
            holder.itemName.setText((childPosition + 1) + "." + mE.getName());

            // A null objectType would throw here, because a switch on a String needs a value.
            // Values other than "1", "2" and "3" leave both mark views as the recycled view had
            // them.
            switch (objectType) {
                case "1":
                    holder.itemClassMark.setVisibility(View.VISIBLE);
                    // The text is 扣N分, with N taken from getClassMark. For example, a class mark
                    // of 2 shows 扣2分.
                    holder.itemClassMark.setText("扣" + mE.getClassMark() + "分");
                    holder.itemStuMark.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.itemStuMark.setVisibility(View.VISIBLE);
                    holder.itemStuMark.setText("扣" + mE.getMark() + "分");
                    holder.itemClassMark.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.itemStuMark.setVisibility(View.VISIBLE);
                    holder.itemStuMark.setText("扣" + mE.getMark() + "分");
                    holder.itemClassMark.setVisibility(View.VISIBLE);
                    holder.itemClassMark.setText("扣" + mE.getClassMark() + "分");
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rule rows are display-only, so taps on them are not treated as child selections.
        return false;
    }


    private static class ViewHolder_Child {

        @ViewInject(R.id.itemName)
        TextView itemName;

        @ViewInject(R.id.itemStuMark)
        TextView itemStuMark;
        @ViewInject(R.id.itemClassMark)
        TextView itemClassMark;
    }

    private static class ViewHolder {

        @ViewInject(R.id.tvTitleName)
        TextView tvTitleName;
        @ViewInject(R.id.tvGradeName)
        TextView tvGradeName;
    }


}
