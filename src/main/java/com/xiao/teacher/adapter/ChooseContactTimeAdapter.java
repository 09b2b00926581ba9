/*
 * Lists contact time options, each row showing the option's message. Each row is styled by its
 * isSel string: "0" gives dark text on white and "1" gives blue text on a light blue background.
 * Views are recycled through a holder filled by xUtils injection, so each bind must set both
 * colors again.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdMsgModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseContactTimeAdapter extends MyBaseAdapter {

    private List<IdMsgModel> list;

    public ChooseContactTimeAdapter(Context context, List<IdMsgModel> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_choose_contact_time, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTimeName.setText(list.get(position).getMsg());

        // The emptiness check comes first because a switch on a null String throws. A null or
        // empty value, or anything other than "0" or "1", leaves the colors the recycled view
        // already had.
        String isSel = list.get(position).getIsSel();
        if (!TextUtils.isEmpty(isSel)) {
            switch (isSel) {
                case "0":
                    holder.tvTimeName.setTextColor(Color.parseColor("#333333"));
                    holder.lLayoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case "1":
                    holder.tvTimeName.setTextColor(Color.parseColor("#108ee9"));
                    holder.lLayoutRoot.setBackgroundColor(Color.parseColor("#f3f9fe"));
                    break;

            }
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvTimeName)
        TextView tvTimeName;
        @ViewInject(R.id.lLayoutRoot)
        LinearLayout lLayoutRoot;
    }
}
