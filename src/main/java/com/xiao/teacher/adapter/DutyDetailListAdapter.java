/*
 * Binds each DutyDetailChildBean to a row with its range name and description, read straight from
 * the bean's public fields.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DutyDetailBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 值周明细: a range and what is checked there, a row each.
 */
public class DutyDetailListAdapter extends MyBaseAdapter<DutyDetailBean.DutyDetailChildBean, View> {

    public DutyDetailListAdapter(Context context, List<DutyDetailBean.DutyDetailChildBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching, so the item's layout parameters apply
            // inside the list.
            convertView = layoutInflater.inflate(R.layout.item_duty_detail_list, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DutyDetailBean.DutyDetailChildBean item = list.get(position);
        // Both texts are set on every bind, so a recycled row never shows the previous range.
        holder.tvRangeName.setText(item.dutyRangeName);
        holder.tvDescription.setText(item.description);
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvRangeName;
        @ViewInject(R.id.item_tvContent)
        TextView tvDescription;
    }
}
