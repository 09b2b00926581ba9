/*
 * Groups self-check records by month in an expandable list, with a month header per group and one
 * row per record beneath it. The base class reads ModuleSelfCheckRecordBean groups, but every
 * group and child access goes through the protected getChildList, setMonth and setChild hooks. A
 * subclass can therefore feed other beans through the same views by overriding those hooks and
 * passing its own row layout to the protected constructor.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleSelfCheckRecordBean;
import com.xiao.teacher.bean.ModuleSelfCheckRecordChildBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 自查记录：按月分组，组下为每次自查（名称、检查人、时间、是否已整改）
 */
public class SelfCheckRecordFragmentListAdapter extends BaseExpandableListAdapter {
    protected Context context;
    private LayoutInflater inflater;
    /**
     * Held untyped so subclasses can supply their own group beans; only the hooks know the real
     * type.
     */
    private List<?> list;
    private int childLayout;

    public SelfCheckRecordFragmentListAdapter(Context context, List<ModuleSelfCheckRecordBean> list) {
        this(context, list, R.layout.item_self_check_record);
    }

    /** the other month lists: their months, and the layout of their rows */
    protected SelfCheckRecordFragmentListAdapter(Context context, List<?> list, int childLayout) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.childLayout = childLayout;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as empty, so it shows a header and no rows.
        return getChildList(list.get(groupPosition)) == null ? 0 : getChildList(list.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children come through the same hook as the count, so both describe one list.
        return getChildList(list.get(groupPosition)).get(childPosition);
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
        // Ids are plain positions, which move when the data changes, hence not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every group uses the month header layout; only child rows take the layout given to
            // the constructor.
            convertView = inflater.inflate(R.layout.item_self_check_month, parent, false);
        }
        setMonth((TextView) convertView.findViewById(R.id.tvMonth), list.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(childLayout, parent, false);
        }
        setChild(convertView, getChild(groupPosition, childPosition));
        return convertView;
    }

    protected List<?> getChildList(Object group) {
        return ((ModuleSelfCheckRecordBean) group).getList();
    }

    protected void setMonth(TextView tvMonth, Object group) {
        CommonUtil.setTvContent(tvMonth, ((ModuleSelfCheckRecordBean) group).getMonthName());
    }

    protected void setChild(View convertView, Object child) {
        ModuleSelfCheckRecordChildBean item = (ModuleSelfCheckRecordChildBean) child;
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvName), item.getName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTeacher), item.getTeacherName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvTime), item.getCreateDate());
        TextView status = (TextView) convertView.findViewById(R.id.tvStatus);
        // A change flag of "1" shows the changed text, and null or any other value shows not
        // changed; the text is reset on every bind.
        status.setText("1".equals(item.getChangeFlag()) ? R.string.self_check_changed : R.string.self_check_not_changed);
    }
}
