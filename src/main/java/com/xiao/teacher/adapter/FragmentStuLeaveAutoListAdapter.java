/*
 * Backs an ExpandableListView of StuLeaveAutoApprovalBean months, each titled by its month name,
 * with one child row per day. Binding a day row sets its date and builds a fresh
 * FragmentStuLeaveAutoListChildAdapter over that day's contents for the row's GridView. It then
 * hands the row's positions, its "more" TextView and that new adapter to the listener. The
 * callback is made during binding, not on a tap, and runs again each time the row is shown.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StuLeaveAutoApprovalBean;
import com.xiao.teacher.bean.StuLeaveAutoApprovalListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 自动审批：每月一组，组下每天一行（日期及各条件的通过人数）。每行绑定后把“更多”按钮和该行的
 * 条件适配器交给 onItemListener，由它决定展开/收起。
 */
public class FragmentStuLeaveAutoListAdapter extends BaseExpandableListAdapter {
    /**
     * Kept for creating the per-row grid adapters.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<StuLeaveAutoApprovalBean> list;
    /**
     * May be null; rows are then bound without the callback.
     */
    private onItemListener listener;

    public interface onItemListener {
        void onItemClick(int groupPos, int childPos, TextView tvMore, FragmentStuLeaveAutoListChildAdapter adapter);
    }

    public FragmentStuLeaveAutoListAdapter(Context context, List<StuLeaveAutoApprovalBean> list, onItemListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<StuLeaveAutoApprovalListBean> children = list.get(groupPosition).getList();
        // A month with a null list counts as having no days.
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
        if (convertView == null) {
            // The group row needs no holder: its one title view is found again on each bind.
            convertView = inflater.inflate(R.layout.item_attendance_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_tvGroupName)).setText(list.get(groupPosition).getMonthName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_stu_leave_auto_child, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        StuLeaveAutoApprovalListBean item = list.get(groupPosition).getList().get(childPosition);
        holder.tvDate.setText(item.getDateTime());
        // A new grid adapter is made on every bind, so state held by an earlier one is not carried
        // over; the listener receives the new one each time.
        FragmentStuLeaveAutoListChildAdapter childAdapter = new FragmentStuLeaveAutoListChildAdapter(context, item.getContents());
        holder.gvContents.setAdapter(childAdapter);
        if (listener != null) {
            // Runs for reused rows too, so whatever the listener sets on tvMore replaces what the
            // previous day left there.
            listener.onItemClick(groupPosition, childPosition, holder.tvMore, childAdapter);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ChildHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvDate;
        @ViewInject(R.id.gvContents)
        GridView gvContents;
        @ViewInject(R.id.tvMore)
        TextView tvMore;
    }
}
