/*
 * Fills a selection grid with dormitory buildings for the dormitory check, one text cell per
 * DormitoryCheckBuild showing getBuildName, drawn as chosen or not from isCheck. A cell size is
 * computed once from the screen width in the constructor and set on every cell. getView inflates a
 * cell only when no recycled view is passed, and otherwise takes the holder back from the view's
 * tag.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DormitoryCheckBuild;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 宿舍质量--宿舍检查--选择宿舍楼适配器
 */
public class PopCheckDorBuildAdapter extends MyBaseAdapter {
    private RelativeLayout.LayoutParams params;
    private List<DormitoryCheckBuild> mList;

    public PopCheckDorBuildAdapter(Context pContext, List<DormitoryCheckBuild> pList) {
        super(pContext, pList);
        // Three equal columns after 110 dp of margins, e.g. (1080 - 330) / 3 = 250 pixels when the
        // screen width is 1080 and dip2px(110) is 330; the result is truncated to an int.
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

        mViewHolder.tvName.setText(mList.get(pInt).getBuildName());
        boolean isSelelect = mList.get(pInt).isCheck();

        mViewHolder.tvName.setLayoutParams(params);
        // Both branches set background and text color, so a recycled cell never keeps the look of
        // the item it showed before.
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
