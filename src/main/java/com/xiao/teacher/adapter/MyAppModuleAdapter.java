/*
 * Shows application modules in a four-column grid and switches each cell between a normal mode
 * with unread dots and a manage mode with a delete marker. The GridView is held so that each new
 * cell can be sized from the grid's width, and one position can be hidden while its space is kept.
 * Setting manage mode or the hidden position only changes fields; cells reflect the change when
 * the grid next redraws. Taps on the delete marker are passed to the listener with their position.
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

/**
 * 我的应用模块或全部应用模块的显示
 */
public class MyAppModuleAdapter extends MyBaseAdapter {
    private boolean isManageMode;//是否处于管理模式（是：删除应用模块；否：进入到应用模块中去操作）
    private OnClickMyAppInterface onClickMyAppInterface;//点击管理模式下的模块的接口
    private GridView gridView;
    /**
     * -1 matches no position, so by default every cell is shown.
     */
    private int hideItemPosition = -1;//需要隐藏的条目


    public void setManageMode(boolean isManageMode) {
        this.isManageMode = isManageMode;
    }

    public interface OnClickMyAppInterface {
        void onOnclickModule(int position);
    }

    public OnClickMyAppInterface getOnClickMyAppInterface() {
        return onClickMyAppInterface;
    }

    public void setOnClickMyAppInterface(OnClickMyAppInterface onClickMyAppInterface) {
        this.onClickMyAppInterface = onClickMyAppInterface;
    }

    /**
     * @param list    GridView需要显示的集合
     */
    public MyAppModuleAdapter(Context context, List<ModuleEntity> list, GridView gridView, Boolean isManageMode) {
        super(context, list);
        this.gridView = gridView;
        this.isManageMode = isManageMode;
    }

    /**
     * The hidden cell is made invisible rather than removed, so its slot in the grid stays empty;
     * passing -1 shows all cells again.
     */
    public void setHideItemPosition(int position) {
        hideItemPosition = position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parentView) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_all_application, null);
            x.view().inject(holder, convertView);

            //动态设置Item的高度和宽度
            int itemHeight = gridView.getHeight();
            int itemWidth = gridView.getWidth();
            // Each cell is a square a quarter of the grid's width on each side, so a grid 720 px
            // wide gives cells of 180 by 180. The size is set only when a cell is first inflated,
            // and reused cells keep it.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(itemWidth / 4, itemWidth
                        / 4);
            } else {
                layoutParams.height = (itemWidth / 4);//显示4列
                layoutParams.width = (itemWidth / 4);//显示4列
            }
            convertView.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches, so a reused cell that was hidden for another
        // position becomes visible again.
        if (position == hideItemPosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        //根据管理模式显示模式
        if (isManageMode) {
            holder.itemFrame.setBackgroundResource(R.drawable.bg_frame_common_gay);
            holder.itemState.setVisibility(View.VISIBLE);
            holder.itemState.setImageResource(R.drawable.icon_app_manage_del);
        } else {
            holder.itemFrame.setBackgroundResource(R.drawable.selector_item_white);
            holder.itemState.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that it reports this cell's current position;
        // with no listener set, taps do nothing. The marker is gone outside manage mode, so it can
        // be tapped only while managing.
        holder.itemState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMyAppInterface != null) {
                    onClickMyAppInterface.onOnclickModule(position);
                }
            }
        });

        ModuleEntity module = (ModuleEntity) getItem(position);

        holder.icon.setImageResource(ModuleUtil.getModuleIcon(module.getName()));
        holder.name.setText(ModuleUtil.getModuleName(module.getName()));

        //应用模块中小红点的设置
        if (!isManageMode && module.getRedNumber() > 0) {
            // The red dot shows only outside manage mode and only for a red count above zero, so
            // it never shows together with the delete marker.
            holder.itemDot.setVisibility(View.VISIBLE);
        } else {
            holder.itemDot.setVisibility(View.GONE);
        }


        return convertView;
    }


    private static class ViewHolder {
        @ViewInject(R.id.icon)
        ImageView icon;

        @ViewInject(R.id.name)
        TextView name;

        @ViewInject(R.id.itemFrame)
        View itemFrame;

        @ViewInject(R.id.itemState)
        ImageView itemState;

        @ViewInject(R.id.itemLL)
        LinearLayout itemLL;

        @ViewInject(R.id.itemDot)
        ImageView itemDot;

    }

}
