/*
 * Lists named items to choose from. A type string picks the row layout, and the text color marks
 * whether each item is checked. This adapter never changes the selection flag itself; it reads
 * each model's isCheck on every bind, so the row style follows the model. Rows are recycled
 * through a view holder.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ChooseBlueTvModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseBlueTvAdapter extends MyBaseAdapter {

    private List<ChooseBlueTvModel> mList;
    private Context context;
    /**
     * "CENTER" and "LEFT" pick a row layout; any other value falls back to the center layout. It
     * is read only when a row is inflated.
     */
    private String type;

    public ChooseBlueTvAdapter(Context context, List<ChooseBlueTvModel> mList, String type) {
        super(context, mList);
        this.mList = mList;
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null type throws NullPointerException here, because a switch on a String calls
            // hashCode on it.
            switch (type) {
                case "CENTER":
                    convertView = layoutInflater.inflate(R.layout.item_chooose_class_blue_tv_center, parent, false);
                    break;
                case "LEFT":
                    convertView = layoutInflater.inflate(R.layout.item_chooose_class_blue_tv_left, parent, false);
                    break;
                default:
                    convertView = layoutInflater.inflate(R.layout.item_chooose_class_blue_tv_center, parent, false);
                    break;
            }
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseBlueTvModel model = mList.get(position);
        // A null entry skips binding, so the row keeps the text and color it was last given.
        if (model != null) {
            holder.tvClass.setText(model.getName());
            // A color is set on both branches, so a recycled view does not keep the previous row's
            // color.
            if (model.isCheck()) {//选中的时候样式
                holder.tvClass.setTextColor(context.getResources().getColor(R.color.color_258df4));
            } else {//未选中的时候样式
                holder.tvClass.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvClass)
        TextView tvClass;
    }
}
