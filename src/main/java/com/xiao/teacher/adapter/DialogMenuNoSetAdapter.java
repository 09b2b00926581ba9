/*
 * Binds each DialogNoMenuBean to a row showing its day date, its meal type and the text of what
 * has not been set.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DialogNoMenuBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 未设置菜单的餐次 (in DialogHaveMenuNoSet): day, meal and what is missing.
 */
public class DialogMenuNoSetAdapter extends MyBaseAdapter<DialogNoMenuBean, View> {

    public DialogMenuNoSetAdapter(Context context, List<DialogNoMenuBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the item root's layout parameters are not applied from
            // the list.
            convertView = layoutInflater.inflate(R.layout.item_dialog_menu_no_set, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are set on every bind, so a reused row keeps nothing from the entry it
        // showed before.
        DialogNoMenuBean item = list.get(position);
        holder.tvDate.setText(item.getDayDate());
        holder.tvType.setText(item.getType());
        holder.tvNoContent.setText(item.getNoContent());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvDate)
        TextView tvDate;
        @ViewInject(R.id.item_tvType)
        TextView tvType;
        @ViewInject(R.id.item_tvNoContent)
        TextView tvNoContent;
    }
}
