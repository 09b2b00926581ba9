/*
 * Binds volunteer records to rows of item_volunteer_list. A new row gets an xUtils-injected holder
 * stored in its tag, and a recycled row takes that holder back. Each bind writes the student name,
 * the dictionary name of the service and its time span.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.VolunteerModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 家长义工列表: student, kind of service and its time.
 */
public class ModuleVolunteerListAdapter extends MyBaseAdapter<VolunteerModel, View> {

    public ModuleVolunteerListAdapter(Context context, List<VolunteerModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_volunteer_list, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VolunteerModel item = list.get(position);
        holder.tvName.setText(item.getStudentName());
        holder.tvType.setText(item.getDictionaryName());
        // Start and end are joined by " - " and printed as given, so a null time shows as "null".
        holder.tvTime.setText(item.getStartTime() + " - " + item.getEndTime());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_tvType)
        TextView tvType;
        @ViewInject(R.id.item_tvTime)
        TextView tvTime;
    }
}
