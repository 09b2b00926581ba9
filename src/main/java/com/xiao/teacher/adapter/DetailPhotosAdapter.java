/*
 * Fills a grid of square photo thumbnails from a list of image URLs. Cell size is computed only
 * when a row view is first inflated, so reused cells keep it. After that, each getView call only
 * starts loading the URL for its position into the cell's image view.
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
import com.xiao.teacher.bean.PicUrl;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailPhotosAdapter extends MyBaseAdapter<PicUrl, MyGridView> {
    private Context context;
    private DisplayImageOptions mOptions;

    public DetailPhotosAdapter(Context context, List<PicUrl> list) {
        super(context, list);
        this.context = context;
        // ARGB_4444 stores two bytes per pixel, half of what ARGB_8888 uses.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grid, null);
            x.view().inject(holder, convertView);
            ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
            // Four columns share the screen width minus 35 dp. For example, with a 1080 px screen
            // and 35 dp as 105 px, (1080 - 105) / 4 = 243 px, because integer division drops the
            // fraction. Width and height are set equal, so each cell is square.
            int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 35)) / 4;
            lp.width = width;
            lp.height = width;
            holder.ivImg.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(), holder.ivImg, R.drawable.img_logo_default);
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }
}
