/*
 * Shows monitoring points by name, one per row, using the holder pattern. The first inflation
 * injects the holder and tags the row, and later binds reuse it.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MonitorPoint;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频监控点列表：每行显示监控点名称
 */
public class MonitorPointAdapter extends MyBaseAdapter<MonitorPoint, ListView> {

    public MonitorPointAdapter(Context context, List<MonitorPoint> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_monitor_point, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem from the base class returns list.get(position), so the name comes from the same
        // list that getCount measures.
        holder.tvName.setText(getItem(position).getMonitorName());
        return convertView;
    }

    public static class ViewHolder {
        @ViewInject(R.id.tvName)
        TextView tvName;
    }
}
