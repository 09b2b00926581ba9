/*
 * Fills a grid with one square thumbnail for each ResignUrlList entry. Each entry's URL is loaded
 * through ImageLoaderUtils, with img_logo_default as the placeholder. The cell size is worked out
 * once, from the screen width, when a cell view is first inflated. Recycled views keep that size
 * and their injected ImageView through the ViewHolder stored as the view's tag.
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
import com.xiao.teacher.bean.ResignUrlList;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Grid of photos, four square cells per row.
 */
public class ResignDetailPhotosAdapter extends MyBaseAdapter<ResignUrlList, MyGridView> {

    private Context context;
    private DisplayImageOptions mOptions;

    public ResignDetailPhotosAdapter(Context context, List<ResignUrlList> list) {
        super(context, list);
        this.context = context;
        mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grid, null);
            x.view().inject(holder, convertView);
            ViewGroup.LayoutParams layoutParams = holder.ivImg.getLayoutParams();
            // Each cell side is a quarter of the screen width after subtracting dip2px(context,
            // 35). For example, a 1080 px screen with 105 px subtracted gives (1080 - 105) / 4 =
            // 243, because integer division drops the .75. Width and height both take this value,
            // so the cell is square.
            int height = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 35)) / 4;
            layoutParams.width = height;
            layoutParams.height = height;
            holder.ivImg.setLayoutParams(layoutParams);
            convertView.setTag(holder);

        } else {
            // A recycled view already has the size set when it was inflated, so only the image has
            // to be rebound below.
            holder = (ViewHolder) convertView.getTag();
        }

        // This runs on every bind, new or recycled, so a reused cell is given this entry's URL
        // instead of keeping the previous entry's request.
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(), holder.ivImg, R.drawable.img_logo_default);


        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }
}
