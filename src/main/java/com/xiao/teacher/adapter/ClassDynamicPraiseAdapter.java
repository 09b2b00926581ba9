/*
 * Binds each ClassDynamicPraiseModel to a row with a round avatar, the name and the creation date.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassDynamicPraiseModel;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 点赞列表: who praised a class dynamic, and when.
 */
public class ClassDynamicPraiseAdapter extends MyBaseAdapter {

    public ClassDynamicPraiseAdapter(Context context, List<ClassDynamicPraiseModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the item root's layout parameters are not resolved
            // against the list.
            convertView = layoutInflater.inflate(R.layout.item_dynamic_praise, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The base adapter is used without type arguments, so getItem gives an Object and the cast
        // is needed.
        ClassDynamicPraiseModel item = (ClassDynamicPraiseModel) getItem(position);
        ImageLoaderUtils.newInstance().displayRound(item.getHeadUrl(), holder.itemHead, R.drawable.img_hx_icon_single);
        holder.itemName.setText(item.getName());
        holder.itemTime.setText(item.getCreateDate());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.itemHead)
        ImageView itemHead;
        @ViewInject(R.id.itemName)
        TextView itemName;
        @ViewInject(R.id.itemTime)
        TextView itemTime;
    }
}
