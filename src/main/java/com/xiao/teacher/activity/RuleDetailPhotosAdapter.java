/*
 * Grid adapter that shows the attachment images of a rule detail as square thumbnails, four per
 * row across the screen width. Row views are recycled through a ViewHolder, and each image is
 * loaded through ImageLoaderUtils with a default logo shown as the placeholder.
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
import com.xiao.teacher.bean.RuleManageLeftDetail;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能描述:规章详情附件图片的适配器
 */
public class RuleDetailPhotosAdapter extends MyBaseAdapter<RuleManageLeftDetail.UrlList, MyGridView> {
    private DisplayImageOptions mOptions;
    private Context context;

    public RuleDetailPhotosAdapter(Context context, List<RuleManageLeftDetail.UrlList> list) {
        super(context, list);
        this.context = context;
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating, injecting and sizing happen only for a new row; a recycled row reuses its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grid, null);
            x.view().inject(holder, convertView);
            ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
            // Each cell gets a quarter of the screen width after a 31dp margin: for example, on a
            // 1080px screen where the margin comes to 93px, (1080 - 93) / 4 = 246px after integer
            // division, and the same value is used for the height to make the cell square.
            int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 31.0F)) / 4;
            lp.width = width;
            lp.height = width;
            holder.ivImg.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused ImageView is pointed at the current
        // item's URL.
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(), holder.ivImg, R.drawable.img_logo_default);
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }
}
