/*
 * Fills a four-column app grid with module icons and names, where each cell is sized as a square
 * of a quarter of the grid's width. In manage mode every cell shows a framed background and a
 * corner add or remove badge, and the red dot is hidden. Tapping a badge reports the grid and the
 * cell's position through OnClickAllAppInterface. Items are read with getItem and must be
 * ModuleEntity instances.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleEntity;
import com.xiao.teacher.util.module.ModuleUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AllModuleAdapter extends MyBaseAdapter implements View.OnClickListener {

    /**
     * Read on every getView, so a change shows only when the rows are bound again.
     */
    private boolean isManageMode;// 是否管理模式
    private GridView gridView;
    /**
     * Optional; a badge tap is ignored while it is null.
     */
    private OnClickAllAppInterface onClickAllAppInterface;

    /**
     * Callback for a tap on a cell's add or remove badge, given the owning grid and the position
     * of the cell.
     */
    public interface OnClickAllAppInterface {
        public void onOnclickModuleSup(GridView gridView, int position);
    }

    /**
     * isManageMode is unboxed here, so passing null throws NullPointerException.
     */
    public AllModuleAdapter(Context context, List<ModuleEntity> list,
                            GridView gridView, Boolean isManageMode) {
        super(context, list);
        this.gridView = gridView;
        this.isManageMode = isManageMode;
    }

    public void setManageMode(boolean isManageMode) {
        this.isManageMode = isManageMode;
    }

    public OnClickAllAppInterface getOnClickAllAppInterface() {
        return onClickAllAppInterface;
    }

    public void setOnClickAllAppInterface(OnClickAllAppInterface onClickAllAppInterface) {
        this.onClickAllAppInterface = onClickAllAppInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_all_application,
                    null);
            x.view().inject(viewholder, convertView);
            gridView.getHeight();
            // The cell size comes from the grid width at inflate time; for example a 720-pixel
            // grid gives 180 by 180 cells. Recycled cells keep the size they got then.
            int width = gridView.getWidth();
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView
                    .getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(width / 4,
                        width / 4);
            } else {
                layoutParams.height = width / 4;
                layoutParams.width = width / 4;
            }
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the frame and the badge visibility, so recycled cells never carry over
        // the other mode's look.
        if (isManageMode) {
            viewholder.itemFrame.setBackgroundResource(R.drawable.bg_frame_common_gay);
            viewholder.itemState.setVisibility(View.VISIBLE);
        } else {
            viewholder.itemFrame.setBackgroundResource(R.drawable.selector_item_white);
            viewholder.itemState.setVisibility(View.GONE);
        }

        ModuleEntity bean = (ModuleEntity) getItem(position);
        viewholder.icon.setImageResource(ModuleUtil
                .getModuleIcon(bean.getName()));
        viewholder.name.setText(ModuleUtil.getModuleName(bean
                .getName()));

        if (bean.isChoosed()) {
            viewholder.itemState
                    .setImageResource(R.drawable.icon_app_manage_del_choosed);
        } else {
            viewholder.itemState
                    .setImageResource(R.drawable.icon_app_manage_add);
        }
        // The position is stored on the badge itself, so a single shared listener (this adapter)
        // can tell which cell was tapped.
        viewholder.itemState.setTag(R.id.item_position, position);
        viewholder.itemState.setOnClickListener(this);

        // 控制item右上角的红点
        if (!isManageMode && bean.getRedNumber()>0) {
            viewholder.itemDot.setVisibility(View.VISIBLE);
        }else{
            viewholder.itemDot.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.itemState:
                // The tag is always set in getView before the listener is attached, so the
                // unboxing cast finds an Integer.
                int position = (int) view.getTag(R.id.item_position);
                if (onClickAllAppInterface != null)
                    onClickAllAppInterface.onOnclickModuleSup(gridView, position);
                break;
        }
    }

    private static class ViewHolder {
        @ViewInject(R.id.icon)
        ImageView icon;
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.itemState)
        ImageView itemState;// 差号状态
        @ViewInject(R.id.itemLL)
        LinearLayout itemLL;
        @ViewInject(R.id.itemFrame)
        View itemFrame;
        @ViewInject(R.id.itemDot)
        ImageView itemDot;// item右上角
    }

}
