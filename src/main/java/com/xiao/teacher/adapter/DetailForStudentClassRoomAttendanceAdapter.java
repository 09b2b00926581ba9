/*
 * Shows one row per student in a classroom attendance detail list, with the student's name and
 * check status text, colored by a separate status code. Rows are recycled through the tagged
 * ViewHolder. A new row is inflated against the parent without attaching, so the list view adds it
 * itself.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AttendanceDetailChild;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForStudentClassRoomAttendanceAdapter extends MyBaseAdapter {
    private List<AttendanceDetailChild> list;
    private Context context;

    public DetailForStudentClassRoomAttendanceAdapter(Context context,
                                                      List<AttendanceDetailChild> datalist) {
        super(context, datalist);
        list = datalist;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.item_classroom_attendance_detail, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AttendanceDetailChild attendanceDetailChild = list.get(position);
        holder.item_tvName.setText(attendanceDetailChild.getStudentName());
        holder.item_tvState.setText(attendanceDetailChild.getCheckStatus());
        String flag = attendanceDetailChild.getStatus();
        // A status of exactly "1" colors the state text blue; any other non-empty code, such as
        // "0" or "2", colors it red. An empty or null code leaves the color as it is.
        if (!TextUtils.isEmpty(flag)) {
            if (flag.equals("1")) {
                holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_personal_blue_text));
            } else {
                holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_red));
            }
        }
        return convertView;
    }

    /**
     * Views are found once by xUtils injection when the row is first created.
     */
    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView item_tvName;
        @ViewInject(R.id.item_tvState)
        TextView item_tvState;
    }

}
