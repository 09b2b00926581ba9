/*
 * Shows an award detail's pictures, loading each item's url into a grid cell through a ViewHolder
 * that is created once per inflated cell and reused when the cell is recycled.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AwardDetailChildBean;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 奖励详情下方的图片
 */
public class AwardDetailAdapter extends MyBaseAdapter {
    /**
     * Typed copy of the list passed to the raw MyBaseAdapter.
     */
    private List<AwardDetailChildBean> list;

    public AwardDetailAdapter(Context context, List<AwardDetailChildBean> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grid, parent, false);
            // The views are injected once when the cell is first inflated; recycled cells fetch
            // the holder from their tag.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loads the url again on every bind, with the default logo as placeholder, so a recycled
        // cell never shows the previous picture.
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(), holder.ivImg, R.drawable.img_logo_default);
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }
}
