/*
 * Fills a selection grid with dormitory check contents, one text cell per DormitoryCheckType
 * showing getTypeName, highlighted when its isCheck flag is set. The constructor fixes one cell
 * size for all cells from the screen width. getView binds the bean at the given position to a new
 * or recycled cell and picks the selected or unselected drawable and color on each call.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DormitoryCheckType;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 宿舍质量--宿舍检查--选择检查内容适配器
 */
public class PopCheckDorTypeAdapter extends MyBaseAdapter {
    /**
     * Built once and set on every cell, so each cell takes the same fixed width and height
     * whatever its text.
     */
    private RelativeLayout.LayoutParams params;
    private List<DormitoryCheckType> mList;

    public PopCheckDorTypeAdapter(Context pContext, List<DormitoryCheckType> pList) {
        super(pContext, pList);
        int mWidth = (int) ((Utils.getScreenWidth(pContext) - ScreenTools.dip2px(pContext, 110)) / 3);
        int mHeight = ScreenTools.dip2px(pContext, 30);
        params = new RelativeLayout.LayoutParams(mWidth, mHeight);
        mList = pList;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int pInt, View pView, ViewGroup pViewGroup) {
        ViewHolder mViewHolder;
        // Only a fresh cell is inflated and injected; the holder stored as its tag lets later
        // calls skip the injection.
        if (pView == null) {
            mViewHolder = new ViewHolder();
            pView = layoutInflater.inflate(R.layout.item_common_select_grid, pViewGroup, false);
            x.view().inject(mViewHolder, pView);
            pView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) pView.getTag();
        }

        mViewHolder.tvName.setText(mList.get(pInt).getTypeName());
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
