/*
 * Shows a volunteer record's photos in a grid of square thumbnails. A cell's size is computed from
 * the screen width when the cell is first inflated, and every bind loads the entry's picture URL
 * through ImageLoaderUtils, with the default logo drawable passed in as well.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.VolunteerModel;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 志愿者详情 图片适配器
 */
public class VolunteerDetailPhotosAdapter extends MyBaseAdapter<VolunteerModel.VolunteerDetail.VolunteerUrl, MyGridView> {

    private Context context;
    /**
     * Caching and ARGB_4444 decode options built in the constructor. The loader call in getView
     * does not pass them.
     */
    private DisplayImageOptions mOptions;


    public VolunteerDetailPhotosAdapter(Context context, List<VolunteerModel.VolunteerDetail.VolunteerUrl> list) {
        super(context, list);
        this.context = context;
        mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with parent and false keeps the grid's layout params without attaching the
            // cell early.
            convertView = layoutInflater.inflate(R.layout.item_grid, parent, false);
            x.view().inject(holder, convertView);
            ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
            // Four columns after a 35dp margin. For example, a 720px screen where 35dp converts to
            // 70px gives (720 - 70) / 4 = 162px, with integer division dropping the .5.
            int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 35.0F)) / 4;
            lp.width = width;
            // Height equals width, so each photo cell is square.
            lp.height = width;
            holder.ivImg.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loaded on every bind, so a reused cell shows the photo for its current position.
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getPictureUrl(), holder.ivImg, R.drawable.img_logo_default);
        return convertView;
    }


}
