/*
 * Binds each dish to a row with its name, its price and a check mark that follows isCheck().
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ManagerMenuContent;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置菜单-当前显示的菜品: name, price and a check mark on the dishes chosen.
 */
public class CurrentDishListAdapter extends MyBaseAdapter<ManagerMenuContent.DishList, View> {

    public CurrentDishListAdapter(Context context, List<ManagerMenuContent.DishList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the item root's layout parameters are not resolved
            // against the list.
            convertView = layoutInflater.inflate(R.layout.item_current_dish, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerMenuContent.DishList item = list.get(position);
        holder.tvName.setText(item.getName());
        // The price is appended as the model gives it, with no formatting, so a price of 12 shows
        // "¥ 12".
        holder.tvPrice.setText("¥ " + item.getPrice());
        // INVISIBLE keeps the mark's space, so unchecked rows line up with checked ones.
        holder.ivCheck.setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_tvPrice)
        TextView tvPrice;
        @ViewInject(R.id.item_ivCheck)
        ImageView ivCheck;
    }
}
