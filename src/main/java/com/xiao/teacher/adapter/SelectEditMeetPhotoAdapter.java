/*
 * Displays MeetUrlList pictures in square tiles, with a final tile showing img_assign_add. The
 * tile size is fixed in the constructor, and the list passed in is kept as the same object.
 * getCount returns the list size plus one, and getView maps that last index to the add tile.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.client.android.utils.ScreenTools;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.MeetUrlList;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectEditMeetPhotoAdapter extends MyBaseAdapter {
    private List<MeetUrlList> list = new ArrayList<>();
    private RelativeLayout.LayoutParams params;

    public SelectEditMeetPhotoAdapter(Context context, List<MeetUrlList> list) {
        super(context, list);
        // A quarter of what remains of the screen width after dip2px(29), for example (1440 - 116)
        // / 4 = 331 px. The same params object is reused for every tile.
        int width = (Utils.getScreenWidth(context) - ScreenTools.dip2px(context, 29)) / 4;
        params = new RelativeLayout.LayoutParams(width, width);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_gridview_news, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv_pic.setLayoutParams(params);
        // The image is only assigned when position equals the parent's current child count; in
        // other calls the recycled image stays.
        if (parent.getChildCount() == position) {
            // The final index is the add tile counted by getCount.
            if (position == list.size()) {
                holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.img_assign_add));
            } else {
                // A true isNet() loads the URL with loadImage, and a false one loads it with
                // loadFile.
                if (list.get(position).isNet()) {
                    ImageLoaderUtils.newInstance().loadImage(list.get(position).getUrl(), holder.iv_pic, R.drawable.img_logo_default);
                } else {
                    ImageLoaderUtils.newInstance().loadFile(list.get(position).getUrl(), holder.iv_pic, R.drawable.img_logo_default);
                }
            }

        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list shows nothing, and an empty one shows the add tile alone.
        return list == null ? 0 : list.size() + 1;
    }

    private class ViewHolder {
        @ViewInject(R.id.ivPic_item)
        ImageView iv_pic;
    }
}
