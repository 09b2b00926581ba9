/*
 * Fills a selection grid with class-check types, one text cell per ClassCheckTypePop showing its
 * name, styled as chosen or not from the bean's isCheck flag. The constructor works out a single
 * cell size from the screen width and keeps it for all cells. getView reuses recycled cells
 * through a holder stored as the view's tag and restyles the cell on every call, so the grid
 * follows the beans' flags each time cells are redrawn.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassCheckTypePop;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择班级管理工具
 */
public class PopCheckClassTypeAdapter extends MyBaseAdapter {
    /**
     * One instance shared by every cell, so all cells get the same width and height.
     */
    private RelativeLayout.LayoutParams params;
    private List<ClassCheckTypePop> mList;

    public PopCheckClassTypeAdapter(Context pContext, List<ClassCheckTypePop> pList) {
        super(pContext, pList);
        // Leaves 110 dp for margins and splits the rest into three columns: with a screen width of
        // 1080 and dip2px(110) returning 330, each cell is (1080 - 330) / 3 = 250 pixels wide.
        int mWidth = (int) ((Utils.getScreenWidth(pContext) - ScreenTools.dip2px(pContext, 110)) / 3);
        int mHeight = ScreenTools.dip2px(pContext, 30);
        params = new RelativeLayout.LayoutParams(mWidth, mHeight);
        mList = pList;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int pInt, View pView, ViewGroup pViewGroup) {
        ViewHolder mViewHolder;
        if (pView == null) {
            mViewHolder = new ViewHolder();
            pView = layoutInflater.inflate(R.layout.item_common_select_grid, pViewGroup, false);
            x.view().inject(mViewHolder, pView);
            pView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) pView.getTag();
        }
        mViewHolder.tvName.setText(mList.get(pInt).getName());
        boolean isSelelect = mList.get(pInt).isCheck();

        mViewHolder.tvName.setLayoutParams(params);
        if (!isSelelect) {
            mViewHolder.tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_eva_rank_item_not_selected));
            mViewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_rb_evaRank_not_select));
        } else {
            mViewHolder.tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_eva_rank_item));
            mViewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_rb_evaRank_select));
        }
        return pView;
    }

    private class ViewHolder {
        @ViewInject(R.id.tvName)
        TextView tvName;
    }
}
