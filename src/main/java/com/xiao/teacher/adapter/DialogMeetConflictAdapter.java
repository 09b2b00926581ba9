/*
 * Lists the meetings that clash with a booking, one row per ConflictMeet, showing its title and
 * meeting time.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MeetManage;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 会议室冲突提示: the meetings already booked, title and time.
 */
public class DialogMeetConflictAdapter extends MyBaseAdapter<MeetManage.ConflictMeet, View> {

    public DialogMeetConflictAdapter(Context context, List<MeetManage.ConflictMeet> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching, so the item's layout parameters apply
            // while the list attaches the row itself.
            convertView = layoutInflater.inflate(R.layout.item_meet_conflict, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MeetManage.ConflictMeet item = list.get(position);
        // Both texts are reset on every bind, so a recycled row shows only the current meeting.
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(item.getMeetTime());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvTitle)
        TextView tvTitle;
        @ViewInject(R.id.item_tvTime)
        TextView tvTime;
    }
}
