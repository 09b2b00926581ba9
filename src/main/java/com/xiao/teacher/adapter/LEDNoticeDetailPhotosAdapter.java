/*
 * Fills a grid with the thumbnail images of an electronic notice. Each cell's image view is sized
 * once, when its row is first inflated. The size is a quarter of the screen width left after
 * subtracting 35 dp. The picture itself is loaded through ImageLoaderUtils with a default logo
 * placeholder.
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
import com.xiao.teacher.bean.LEDNoticeDetail;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 电子公告详情-图片适配器
 */
public class LEDNoticeDetailPhotosAdapter extends MyBaseAdapter<LEDNoticeDetail.LEDNoticeDetailImg, MyGridView> {

    private DisplayImageOptions mOptions;
    private Context context;

    public LEDNoticeDetailPhotosAdapter(Context context, List<LEDNoticeDetail.LEDNoticeDetailImg> list) {
        super(context, list);
        this.context = context;
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grid, null);
            x.view().inject(holder, convertView);
            ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
            // Example: on a 1080 px wide screen where 35 dp converts to 105 px, 975 px remain, and
            // integer division gives square cells of 243 px.
            int width = ScreenTools.dip2px(context, 35f);
            int screenWidth = Utils.getScreenWidth(context) - width;
            lp.width = screenWidth / 4;
            lp.height = screenWidth / 4;
            holder.ivImg.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            // Recycled cells keep the size set at creation, so only the image has to change.
            holder = (ViewHolder) convertView.getTag();
        }

        LEDNoticeDetail.LEDNoticeDetailImg item = list.get(position);
        //加载图片
        ImageLoaderUtils.newInstance().loadImage(item.getUrl(), holder.ivImg, R.drawable.img_logo_default);

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }
}
