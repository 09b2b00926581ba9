/*
 * Feeds the evaluation-type pop-up list. A row of item_popupwindow_text is inflated only when no
 * view is offered for reuse, and every bind writes the name of the type at that position into
 * tvName.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleQualityEvalStatusBean;

import java.util.List;

/**
 * 素质评价首页的评价类型弹窗：一行一个类型名
 */
public class ModuleQualityTopEvalStatusPopupwindowAdapter extends MyBaseAdapter {
    /**
     * Refers to the same list the base class holds, kept typed here so getView can call getName
     * without a cast.
     */
    private List<ModuleQualityEvalStatusBean> mList;

    public ModuleQualityTopEvalStatusPopupwindowAdapter(Context context, List<ModuleQualityEvalStatusBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_popupwindow_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(mList.get(position).getName());
        return convertView;
    }
}
