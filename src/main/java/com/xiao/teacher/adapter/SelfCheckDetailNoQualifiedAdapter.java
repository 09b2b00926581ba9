/*
 * Lists SelfCheckDetailChildNoBean problem items, one row each, reusing the item_self_check_detail
 * layout. When an item has pictures, the row gets a nested SelfCheckDetailPicAdapter built with
 * the row position and the listener passed to this adapter. The row title is the order number, the
 * name and the bracketed getResult() text, and only the bracketed part is colored blue_title.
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
import com.xiao.teacher.bean.SelfCheckDetailChildNoBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 问题数据适配器
 */

public class SelfCheckDetailNoQualifiedAdapter extends MyBaseAdapter {
    private List<SelfCheckDetailChildNoBean> list;
    /**
     * Supplied by the caller and handed unchanged to every nested picture adapter.
     */
    private SelfCheckDetailPicAdapter.onItemListener onItemListener;

    public SelfCheckDetailNoQualifiedAdapter(Context context, List<SelfCheckDetailChildNoBean> list,SelfCheckDetailPicAdapter.onItemListener onItemListener) {
        super(context, list);
        this.list = list;
        this.onItemListener = onItemListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_self_check_detail, null);
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SelfCheckDetailChildNoBean item = list.get(position);
        // Null entries skip binding and return the view as it was.
        if (item != null) {
            // An empty picture list hides the grid; any picture makes it visible.
            if (item.getUrlList().isEmpty()) {
                holder.gridView_pic.setVisibility(View.GONE);
            } else {
                holder.gridView_pic.setVisibility(View.VISIBLE);
                // The row position is passed along with the listener, so every nested adapter is
                // tied to its own row. A new adapter is created on each bind.
                SelfCheckDetailPicAdapter selfCheckDetailPicAdapter = new SelfCheckDetailPicAdapter(context, item.getUrlList(), position ,onItemListener);
                holder.gridView_pic.setAdapter(selfCheckDetailPicAdapter);
                selfCheckDetailPicAdapter.notifyDataSetChanged();
            }
            String titleNum = item.getQsOrder() + ".";
            // Unlike the check result adapter, the text comes straight from the item and does not
            // depend on option flags.
            String result = "【" + item.getResult() + "】";
            String name = item.getName() + "/  ";
            // This is the length of titleNum + name. For example, "12." (3) + "Door/  " (7) gives
            // a span start of 10, so "【text】" is colored.
            int lengthTxt = (titleNum + name + result).length() - result.length();
            SpannableString string= new SpannableString(titleNum + name +result);
            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_title)), lengthTxt, string.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView_name.setText(string);
        }
        return view;
    }

    /**
     * xUtils injects these two views when a row is first inflated. The layout's linerlayout_all is
     * never bound here.
     */
    private static class ViewHolder {
        @ViewInject(R.id.textView_name)
        private TextView textView_name;
        @ViewInject(R.id.gridView_pic)
        private GridView gridView_pic;
    }
}
