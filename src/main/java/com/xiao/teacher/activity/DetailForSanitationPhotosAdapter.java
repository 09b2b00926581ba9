/*
 * Supplies grid cells for a list of sanitation score photos, each a square ImageView sized to a
 * quarter of the usable screen width. The picture is loaded from the item's URL, with a default
 * logo shown until it arrives. Cells are recycled through a view holder kept as the view's tag.
 */
package com.xiao.teacher.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MyBaseAdapter;
import com.xiao.teacher.bean.SanitationScoreUrl;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForSanitationPhotosAdapter extends MyBaseAdapter<SanitationScoreUrl, MyGridView> {
    private Context context;

    private DisplayImageOptions mOptions;


    public DetailForSanitationPhotosAdapter(Context context, List<SanitationScoreUrl> list) {
        super(context, list);
        this.context = context;

        // imageLoader图片加载配置
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Runs only when no recycled view is offered. xUtils then fills the holder and the
            // square size is set once, because recycled cells keep their layout params.
            convertView = layoutInflater.inflate(R.layout.item_grid, null);


            x.view().inject(viewHolder, convertView);

            ViewGroup.LayoutParams para = viewHolder.ivImg.getLayoutParams();
            // Four columns share the width left after 31 dp of margins. On a 1080 px screen where
            // 31 dp is 93 px, each cell is (1080 - 93) / 4 = 246 px square, with integer division
            // dropping the remainder.
            int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 31)) / 4;
            para.width = width;
            para.height = width;

            viewHolder.ivImg.setLayoutParams(para);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Runs for new and recycled cells alike, so a reused ImageView gets this position's photo
        // instead of keeping the old one.
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(), viewHolder.ivImg, R.drawable.img_logo_default);


        return convertView;
    }


    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }
}
