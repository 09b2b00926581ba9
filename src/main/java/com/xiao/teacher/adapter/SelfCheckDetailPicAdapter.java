/*
 * Fills a grid with thumbnails that Picasso loads from Config.IMAGE_BASEURL joined to each item's
 * relative path. Each instance keeps the index of the enclosing row it was built for. A tap
 * therefore reports both that row index and the picture's own index to the onItemListener supplied
 * by the enclosing list adapter.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.SelfCheckDetailPicUrlBean;
import com.xiao.teacher.util.Config;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelfCheckDetailPicAdapter extends MyBaseAdapter {

    private List<SelfCheckDetailPicUrlBean> list;
    /**
     * Index of the row in the enclosing list. It is fixed at construction and sent as the first
     * argument of onItemClick.
     */
    private int parentPos;
    private onItemListener onItemListen;


    public SelfCheckDetailPicAdapter(Context context, List<SelfCheckDetailPicUrlBean> list, int parentPos, onItemListener onItemListener) {
        super(context, list);
        this.list = list;
        this.parentPos = parentPos;
        this.onItemListen = onItemListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_self_check_detail_pic, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SelfCheckDetailPicUrlBean bean = list.get(position);
        if (bean != null) {
            // The bean holds only a path, so the configured base prefix is prepended before
            // loading.
            Picasso.with(context).load(Config.IMAGE_BASEURL + bean.getImgUrl()).into(viewHolder.imageView_pic);
            viewHolder.imageView_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is declared final so the anonymous listener can capture it. The
                    // listener is called without a null check, so callers must pass one.
                    onItemListen.onItemClick(parentPos,position);
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {

        @ViewInject(R.id.imageView_pic)
        private ImageView imageView_pic;

    }


    /**
     * Callback that receives the parent row index first and the tapped picture's index second.
     */
    public interface onItemListener {
        void onItemClick(int position, int position_son);
    }


}
