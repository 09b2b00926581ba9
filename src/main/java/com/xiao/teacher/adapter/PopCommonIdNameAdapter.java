/*
 * Fills a selection grid from generic id-name beans, one fixed-size text cell per IdNameBean,
 * drawn as selected or not from the bean's isCheck field. Cell sizing, recycling and styling work
 * as in the other grid adapters, except that the bean's public name and isCheck fields are read
 * directly rather than through getters.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PopCommonIdNameAdapter extends MyBaseAdapter {
    /**
     * Single layout object for all cells, sized in the constructor.
     */
    private RelativeLayout.LayoutParams params;
    private List<IdNameBean> mList;

    public PopCommonIdNameAdapter(Context pContext, List<IdNameBean> pList) {
        super(pContext, pList);
        // Screen width less 110 dp, divided by three and truncated: a width of 1080 and a margin
        // of 330 give 250.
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

        // The bean's fields are read at bind time, so a change to name or isCheck shows on that
        // cell's next redraw.
        mViewHolder.tvName.setText(mList.get(pInt).name);
        boolean isSelelect = mList.get(pInt).isCheck;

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
