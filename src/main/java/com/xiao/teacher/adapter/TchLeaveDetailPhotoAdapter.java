/*
 * Shows a leave request's photos in a grid, one square thumbnail per entry. A cell's size is
 * computed from the screen width only when the cell is first inflated, and recycled cells keep
 * that size. On every bind the entry's URL is loaded through ImageLoaderUtils, with the default
 * logo drawable passed in as well.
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
import com.xiao.teacher.bean.TchLeaveDetailPhotoListBean;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TchLeaveDetailPhotoAdapter extends MyBaseAdapter<TchLeaveDetailPhotoListBean, MyGridView> {

    /**
     * Built in the constructor: memory and disk caching, in-sample-int scaling and ARGB_4444
     * bitmaps. getView does not pass these options to the loader call.
     */
    private DisplayImageOptions mOptions;
    private Context context;

    public TchLeaveDetailPhotoAdapter(Context context, List<TchLeaveDetailPhotoListBean> list) {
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
            convertView = layoutInflater.inflate(R.layout.item_grid, null);
            x.view().inject(holder, convertView);
            ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
            // Screen width minus a 35dp margin, split into four columns. For example, on a 1080px
            // screen where 35dp converts to 105px, the width is (1080 - 105) / 4 = 243px, because
            // integer division drops the .75.
            int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 35.0F)) / 4;
            lp.width = width;
            // Height equals width, so each thumbnail is square.
            lp.height = width;
            holder.ivImg.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loaded on every bind, so a recycled cell is switched to the URL of its new position.
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(),holder.ivImg,R.drawable.img_logo_default);
        return convertView;
    }


}
