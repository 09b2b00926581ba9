/*
 * Renders each self-check answer row as one line of "order.name/  【result】" with the bracketed
 * result colored, plus a thumbnail grid when the row has pictures. Each row builds its own
 * SelfCheckDetailPicAdapter and gives it the row position, so a thumbnail tap reaches the shared
 * onItemListener as a (row, picture) pair. Row views are recycled through a ViewHolder that xUtils
 * fills and that is kept on the view's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SelfCheckDetailChildOkBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelfCheckDetailOkQualifiedAdapter extends MyBaseAdapter {

    private List<SelfCheckDetailChildOkBean> list;
    /**
     * Never called here; it is handed to every nested picture adapter, which reports thumbnail
     * taps to it.
     */
    private SelfCheckDetailPicAdapter.onItemListener onItemListener;

    public SelfCheckDetailOkQualifiedAdapter(Context context, List<SelfCheckDetailChildOkBean> list, SelfCheckDetailPicAdapter.onItemListener onItemListener) {
        super(context, list);
        this.list = list;
        this.onItemListener = onItemListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On the first use of a slot the layout is inflated, the annotated holder fields are
        // injected, and the holder is stored on the tag so later binds skip the lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_self_check_detail, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SelfCheckDetailChildOkBean bean = list.get(position);
        if (bean != null) {

            // An empty picture list collapses the grid so the row shrinks to its text. The other
            // branch sets VISIBLE again because a recycled row may have been hidden.
            if (bean.getUrlList().isEmpty()) {
                viewHolder.gridView_pic.setVisibility(View.GONE);

            } else {
                viewHolder.gridView_pic.setVisibility(View.VISIBLE);
                // A new nested adapter on each bind ties the grid to this row's pictures, and
                // position becomes parentPos in its click callbacks.
                final SelfCheckDetailPicAdapter selfCheckDetailPicAdapter = new SelfCheckDetailPicAdapter(context, bean.getUrlList(), position, onItemListener);
                viewHolder.gridView_pic.setAdapter(selfCheckDetailPicAdapter);
                selfCheckDetailPicAdapter.notifyDataSetChanged();


            }
            String questionOrder = bean.getQsOrder() + ".";
            String optionName = "【" + bean.getResult() + "】";
            String name = bean.getName() + "/  ";
            String allString = questionOrder + name + optionName;
            // The blue span starts where the bracketed result begins. For example "3." + "Lights/
            // " + "【OK】" is 2 + 9 + 4 = 15 characters, so the span runs from 11 to 15.
            int length = allString.length() - optionName.length();
            //设置整条UI的问题和答案
            SpannableString stringBuilder = new SpannableString(allString);
            stringBuilder.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.blue_title)), length, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.textView_name.setText(stringBuilder);

        }
        return convertView;
    }

    private static class ViewHolder {

        @ViewInject(R.id.gridView_pic)
        private GridView gridView_pic;//照片
        @ViewInject(R.id.textView_name)
        private TextView textView_name;//问题 和答案

    }

}
