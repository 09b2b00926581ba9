/*
 * Shows the photos of a duty-check record in a grid, each cell a square image sized to fit four
 * across the screen and loaded from the record's URL.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DutyCheckDetailUrl;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 值周记录详情的图片, four square cells a row.
 */
public class SelectDutyCheckDetailPhotoAdapter extends MyBaseAdapter<DutyCheckDetailUrl, MyGridView> {

    public SelectDutyCheckDetailPhotoAdapter(Context context, List<DutyCheckDetailUrl> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grid, parent, false);
            x.view().inject(holder, convertView);
            ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
            // Cell side is the screen width less ScreenTools.dip2px(context, 35), split four ways
            // by integer division: if that call gives 105 on a 1080-pixel screen, each side is 975
            // / 4 = 243.
            int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 35)) / 4;
            lp.width = width;
            lp.height = width;
            // The size is set only when a cell is first inflated; recycled cells keep it.
            holder.ivImg.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is requested on every bind, since a recycled cell otherwise keeps the photo of
        // its old position.
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(), holder.ivImg, R.drawable.img_logo_default);
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }
}
