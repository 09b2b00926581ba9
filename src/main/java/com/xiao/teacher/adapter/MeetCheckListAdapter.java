/*
 * Shows meeting attendance as an expandable list. Each MeetCheckList is a month group showing its
 * name, and its month meeting list supplies the children, each showing title, time, address and
 * host. Group rows look up their one text view on each bind. Child rows keep their four views in a
 * holder stored in the view tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MeetManage;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 会议考勤列表: the months as groups, their meetings (title, time, room, host) as children.
 */
public class MeetCheckListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<MeetManage.MeetCheckList> list;

    public MeetCheckListAdapter(Context context, List<MeetManage.MeetCheckList> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A month with no meeting list counts as empty, so its header still shows but expands to
        // nothing.
        List<MeetManage.MeetList.MonthList.MonthMeetList> children = list.get(groupPosition).getMonthMeetList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions come from getChildrenCount, so this is only reached when the meeting
        // list is present.
        return list.get(groupPosition).getMonthMeetList().get(childPosition);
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group row has a single text view, so it skips a holder and calls findViewById on
        // every bind. The row view itself is still reused whenever the list passes one in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_meet_list, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_group_tvName);
        tvName.setText(list.get(groupPosition).getMonthName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // New rows are inflated once and xUtils injects the four views into the holder. Recycled
        // rows take the holder back from the tag.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_child_meet_check_list, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        MeetManage.MeetList.MonthList.MonthMeetList item = list.get(groupPosition).getMonthMeetList().get(childPosition);
        // All four texts are reset on each bind, so a recycled row carries nothing over from its
        // previous meeting.
        holder.tvTitle.setText(item.getTitle());
        holder.tvMeetTime.setText(item.getMeetTime());
        holder.tvAddress.setText(item.getAddress());
        holder.tvHostName.setText(item.getHostName());
        return convertView;
    }

    private static class ChildHolder {
        @ViewInject(R.id.tvTitle)
        TextView tvTitle;
        @ViewInject(R.id.tvMeetTime)
        TextView tvMeetTime;
        @ViewInject(R.id.tvAddress)
        TextView tvAddress;
        @ViewInject(R.id.tvHostName)
        TextView tvHostName;
    }
}
