/*
 * Shows meeting photos in a grid, four square cells per row, each loaded from the URL of one
 * MeetUrlList entry in the list kept by MyBaseAdapter. Cell size is worked out from the screen
 * width only when a row is first inflated. Recycled rows reuse both that size and their holder
 * through the view's tag.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.MeetUrlList;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.MyGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MeetDetailPhotosAdapter extends MyBaseAdapter<MeetUrlList, MyGridView> {


    private Context context;
    private DisplayImageOptions mOptions;

    @SuppressWarnings("deprecation")
    public MeetDetailPhotosAdapter(Context context, List<MeetUrlList> list) {
        super(context, list);
        this.context = context;
        mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.item_grid, null);
            x.view().inject(holder, convertView);
            // Subtracting the 35dp margin from the screen width and dividing by four gives one
            // cell side, which is used for both width and height so cells are square. If the
            // margin comes to 105 px on a 1080 px screen, each side is (1080 - 105) / 4 = 243 px,
            // with the remainder dropped by integer division.
            ViewGroup.LayoutParams lp = holder.ivImg.getLayoutParams();
            //屏幕宽度-35dp边距  得到除以4(一行显示4张)
            int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 35)) / 4;
            lp.width = width;
            lp.height = width;
            holder.ivImg.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MeetUrlList releaseNotesPic = list.get(position);
        ImageLoaderUtils.newInstance().loadImage(releaseNotesPic.getUrl(), holder.ivImg, R.drawable.img_logo_default);
        return convertView;
    }


    private static class ViewHolder {
        @ViewInject(R.id.item_ivImg)
        ImageView ivImg;
    }
}
