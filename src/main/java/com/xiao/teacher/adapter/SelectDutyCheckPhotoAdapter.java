/*
 * Drives a photo-picking grid with one cell per DutyCheckDetailUrl, plus a final extra cell. The
 * cells are square, four to a row. A photo is loaded from its URL when isNet is true and from a
 * local file path otherwise. The image is bound only when the position equals the parent's current
 * child count.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.client.android.utils.ScreenTools;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.DutyCheckDetailUrl;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <pre>
 *     desc   : 班级管理 --纪律、卫生 —— >选择图片adapter
 * </pre>
 */
public class SelectDutyCheckPhotoAdapter extends MyBaseAdapter {

    /**
     * The constructor replaces this initial empty list with the caller's list, which may be null.
     */
    private List<DutyCheckDetailUrl> list = new ArrayList<>();
    private RelativeLayout.LayoutParams params;

    public SelectDutyCheckPhotoAdapter(Context context, List<DutyCheckDetailUrl> list) {
        super(context, list);
        // Cell side = (screen width - dip2px(context, 29)) / 4, used for both width and height.
        // For example, 1080 px minus 87 px gives 993 / 4 = 248 px, because integer division drops
        // the remainder.
        int itemWidth = (Utils.getScreenWidth(context) - ScreenTools
                .dip2px(context, 29)) / 4;
        this.params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_gridview_news, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reapplied on every bind, so every cell stays square, including the extra last one.
        holder.iv_pic.setLayoutParams(params);

        // The image is set only when the position equals the number of children the parent holds
        // at bind time. Calls for other positions return the view without touching its image.
        if (parent.getChildCount() == position) {

            // the extra last cell is the "add" button
            if (position == list.size()) {
                holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.img_assign_add));
            } else {
                // isNet picks loadImage for remote URLs or loadFile for local paths. Both use the
                // default logo placeholder.
                if (list.get(position).isNet()) {
                    ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(), holder.iv_pic, R.drawable.img_logo_default);
                } else {
                    ImageLoaderUtils.newInstance().loadFile(list.get(position).getUrl(), holder.iv_pic, R.drawable.img_logo_default);
                }
            }
        }

        return convertView;
    }


    private class ViewHolder {
        @ViewInject(R.id.ivPic_item)
        ImageView iv_pic;
    }

    @Override
    public int getCount() {
        // Reserves the extra last slot. For example, three photos give 4 cells, an empty list
        // gives 1, and a null list gives 0.
        return list == null ? 0 : (list.size() + 1);
    }
}
