/*
 * Shows one picture per path, loading each into the row's image view and passing the default logo
 * to the loader.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiao.teacher.R;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

/**
 * 自查结果里某一项拍的照片（本机文件路径）
 */
public class SelfCheckResultPicFragmentPicAdapter extends MyBaseAdapter {
    private List<String> mList;

    public SelfCheckResultPicFragmentPicAdapter(Context context, List<String> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Without a holder, the image view is looked up on each bind and the image loaded
            // again, since a recycled row still holds its old picture.
            convertView = layoutInflater.inflate(R.layout.item_self_check_detail_pic, parent, false);
        }
        ImageLoaderUtils.newInstance().loadFile(mList.get(position), (ImageView) convertView.findViewById(R.id.imageView_pic), R.drawable.img_logo_default);
        return convertView;
    }
}
