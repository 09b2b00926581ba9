/*
 * Shows IdNameBean entries as fixed-size selectable chips in a grid, used to pick classes for a
 * check item. The selection state lives in each bean's isCheck field. The adapter only reads
 * isCheck, painting selected and unselected chips with different backgrounds and text colours.
 * Callers therefore change isCheck and rebind to change how a chip looks.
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

/**
 * <pre>
 *     desc   : 积分管理 —— 卫生评分——获取检查项班级选择
 * </pre>
 */
public class SanitationScorePopwindowAdapter extends MyBaseAdapter {

    private List<IdNameBean> mList;
    /**
     * Built once in the constructor and shared by every chip, so all chips have the same size.
     */
    private RelativeLayout.LayoutParams params;

    public SanitationScorePopwindowAdapter(Context context,
                                           List<IdNameBean> mList) {
        super(context, mList);
        // Fits three chips per row into the width left after subtracting dip2px(context, 110). For
        // example, a 1080 px screen with 330 px subtracted gives (1080 - 330) / 3 = 250 px. The
        // height is a fixed 30 dp.
        int itemWidth = (Utils.getScreenWidth(context) - ScreenTools
                .dip2px(context, 110)) / 3;
        int itemHeight = ScreenTools.dip2px(context, 30);
        this.params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        this.mList = mList;
    }

    /**
     * Suppresses the lint warning for View.setBackground(Drawable), which needs API level 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_common_select_grid, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mList.get(position).name);
        boolean isSelelect = mList.get(position).isCheck;
        // These RelativeLayout params require tvName's parent in item_common_select_grid to be a
        // RelativeLayout. They are reapplied on every bind so that recycled chips keep the shared
        // size.
        holder.tvName.setLayoutParams(params);
        // Both branches set the background and the text colour, so a recycled chip never keeps its
        // earlier selection look.
        if (!isSelelect) {

            holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_eva_rank_item_not_selected));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_rb_evaRank_not_select));

        } else {

            holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_eva_rank_item));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_rb_evaRank_select));

        }


        return convertView;
    }

    private class ViewHolder {

        @ViewInject(R.id.tvName)
        TextView tvName;
    }


}
