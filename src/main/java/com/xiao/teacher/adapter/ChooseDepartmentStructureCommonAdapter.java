/*
 * Shows one department name per row from the list held by the generic base class, caching the
 * row's text view in a holder.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DepartmentStructureModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Departments of the school in the teacher picker, one row each.
 */
public class ChooseDepartmentStructureCommonAdapter extends MyBaseAdapter<DepartmentStructureModel, ListView> {

    public ChooseDepartmentStructureCommonAdapter(Context context, List<DepartmentStructureModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are bound into the holder by xUtils injection once;
        // recycled rows get the holder back from their tag, so the lookup is not repeated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_department_structure, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_tvDepartmentName.setText(list.get(position).getName());
        return convertView;
    }

    /**
     * Fields are filled by injection that matches the annotated ids in item_department_structure.
     */
    private static class ViewHolder {
        @ViewInject(R.id.item_tvDepartmentName)
        TextView item_tvDepartmentName;
    }
}
