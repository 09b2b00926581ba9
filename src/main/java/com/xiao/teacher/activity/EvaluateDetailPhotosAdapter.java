/*
 * Grid adapter that shows one image per EvaUrlList item. Each cell is made square, a quarter of
 * the screen width minus 31dp. Recycled cells get their holder back from the view's tag. Each bind
 * loads the item's URL into the cell, with a default logo shown as the placeholder.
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
import com.xiao.teacher.bean.EvaUrlList;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评选详情的图片adapter
 */
public class EvaluateDetailPhotosAdapter extends MyBaseAdapter<EvaUrlList, MyGridView> {
    private Context context;
    private DisplayImageOptions mOptions; // DisplayImageOptions是用于设置图片显示的类

    public EvaluateDetailPhotosAdapter(Context context, List<EvaUrlList> list) {
        super(context, list);
        this.context = context;
        // 使用DisplayImageOption.Builder()来创建DisplayImageOptions
        mOptions = new DisplayImageOptions.Builder().cacheInMemory()// 设置下载的图片是否缓存在内存中
                .cacheOnDisc()// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_4444) // 图片的编码方式
                .build();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Sizing happens only when a cell is inflated. Recycled cells keep the size they were
        // given.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_grid, null);
            // xUtils fills the holder's @ViewInject field from the inflated item view.
            x.view().inject(holder, view);
            ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
            // On a 1080px-wide screen at density 3, 31dp is 93px, so 987 / 4 gives 246px per side
            // (integer division drops the remainder).
            int pxDivide = Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 31.0F);
            int width = pxDivide / 4;
            lp.width = width;
            lp.height = width;
            holder.ivImg.setLayoutParams(lp);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 调用ImageLoader对象的loadImage()方法来下载并显示图片
        ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(),holder.ivImg, R.drawable.img_logo_default);

        return view;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }

}
