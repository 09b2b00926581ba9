/*
 * Lists the members of a group, one row per QualityMutualMemberBean, showing the member's name in
 * green when isSelColor is set and in dark text otherwise. It extends BaseAdapter directly and
 * inflates rows itself through LayoutInflater. The row's views are looked up once and kept in a
 * holder on the row's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.QualityMutualMemberBean;
import com.xiao.teacher.util.CheckEmptyUtil;

import java.util.List;

/**
 * 学生管理-学生-组成员列表
 */
public class PopQualityStuAdapter extends BaseAdapter {
    private Context context;
    private List<QualityMutualMemberBean> resList;

    public PopQualityStuAdapter(Context context, List<QualityMutualMemberBean> resList) {
        this.context = context;
        this.resList = resList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView have no such check and index the list
        // directly.
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_popupwindow_moraledu_group_subjcet, parent, false);
            viewHolder.textView_subject = (TextView) convertView.findViewById(R.id.textView_subject);
            viewHolder.imageView_ok = (ImageView) convertView.findViewById(R.id.imageView_ok);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A blank name clears the text and skips the color choice; otherwise isSelColor picks the
        // color before the name is set.
        if (CheckEmptyUtil.isEmpty(resList.get(position).getName())) {
            viewHolder.textView_subject.setText("");
        } else {
            if (resList.get(position).isSelColor()) {
                viewHolder.textView_subject.setTextColor(context.getResources().getColor(R.color.color_common_green));
            } else {
                viewHolder.textView_subject.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
            }

            viewHolder.textView_subject.setText(resList.get(position).getName());
        }

        return convertView;
    }

    class ViewHolder {
        TextView textView_subject;
        ImageView imageView_ok;
    }

}
