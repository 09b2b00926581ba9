/*
 * Lists class names in a pop-up. Each row of item_popupwindow_class is inflated once, has its
 * holder injected through xUtils and kept in the tag, and every bind writes the name of the
 * ClassModel at that position.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The teacher's classes in the class pop-up under a module's title, one name a row.
 */
public class MoralEduMainClassPopupwindowAdapter extends MyBaseAdapter<ClassModel, ListView> {

    public MoralEduMainClassPopupwindowAdapter(Context context, List<ClassModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_popupwindow_class, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the base class's list field directly. The row count comes from the base getCount,
        // which returns 0 for a null list.
        holder.item_tvClassName.setText(list.get(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvClassName)
        TextView item_tvClassName;
    }
}
