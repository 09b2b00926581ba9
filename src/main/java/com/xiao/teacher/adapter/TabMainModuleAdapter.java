/*
 * Binds home-page module entries into square grid cells, each a quarter of the grid's current
 * width. Each cell's icon and label are looked up through ModuleUtil from the entry's name. The
 * grid is held so its width can be read on every bind.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleEntity;
import com.xiao.teacher.util.module.ModuleUtil;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页模块adapter
 *
 */
public class TabMainModuleAdapter extends MyBaseAdapter {
    /**
     * Read on every getView to size the cells, so the cells follow the grid's current width.
     */
    private MyGridView gridView;

    public TabMainModuleAdapter(Context context, List<ModuleEntity> list, MyGridView gridView) {
        super(context, list);
        this.gridView = gridView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Before the grid has been laid out, getWidth returns 0 and the cells are sized 0 by 0
        // until the grid binds them again.
        int width = gridView.getWidth();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_tab_main_module, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reuses the params the view already has when it has them, and creates new ones only on
        // first use. For a 1080 px grid each cell becomes 270 by 270 px.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(width / 4, width / 4);
        } else {
            params.height = width / 4;
            params.width = width / 4;
        }
        convertView.setLayoutParams(params);
        // The entry's name is a key: both the icon resource and the shown label are resolved from
        // it through ModuleUtil.
        ModuleEntity item = (ModuleEntity) getItem(position);
        viewHolder.icon.setImageResource(ModuleUtil.getModuleIcon(item.getName()));
        viewHolder.name.setText(ModuleUtil.getModuleName(item.getName()));
        if (item.getRedNumber()>0) {
            viewHolder.itemDot.setVisibility(View.GONE);
        }else {
            viewHolder.itemDot.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.itemIcon)
        ImageView icon;
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.itemDot)
        ImageView itemDot;
    }
}
