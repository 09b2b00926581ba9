/*
 * Lists classes for choosing family-visit students. Each row shows the class name, an all-selected
 * icon and a count of chosen students. A tap on the icon area changes no data here: it passes the
 * row position and the current all-check flag to the listener given in the constructor. A row
 * changes only when its model does and the list is bound again.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ChooseFamilyVisitClass;
import com.xiao.teacher.bean.IdNameBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseFamilyVisitClassAdapter extends MyBaseAdapter {
    private List<ChooseFamilyVisitClass> list;
    /**
     * Called without a null check on every icon tap, so it must be non-null.
     */
    private ChooseFamilyVisitClassCheckListener listener;

    public ChooseFamilyVisitClassAdapter(Context context, List<ChooseFamilyVisitClass> list, ChooseFamilyVisitClassCheckListener chooseFamilyVisitClassCheckListener) {
        super(context, list);
        this.list = list;
        this.listener = chooseFamilyVisitClassCheckListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_family_visit_choose_class, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ChooseFamilyVisitClass bean = list.get(position);
        holder.tvClassName.setText(bean.getName());

        if (bean.isAllCheck()) {
            holder.ivAllChoose.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_choose_family_check));//选中
        } else {
            holder.ivAllChoose.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_choose_family_uncheck));//不选中
        }

        //全选按钮
        holder.lLayoutPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChooseAll(position, bean.isAllCheck());
            }
        });

        List<IdNameBean> haveCheckList = bean.getHaveCheckList();

        // When all are checked, the count comes from classCount, so "32" shows 已选择32人. Otherwise
        // it is the size of the checked list, and with none checked the label is hidden.
        // Integer.parseInt throws NumberFormatException on a null or non-numeric classCount.
        if (bean.isAllCheck()) {//每个班级的全选按钮是否被选中的标志
            holder.tvNumChoose.setVisibility(View.VISIBLE);
            int checkSize = Integer.parseInt(bean.getClassCount());
            holder.tvNumChoose.setText("已选择" + checkSize + "人");
        } else if (null != haveCheckList && haveCheckList.size() > 0) {
            holder.tvNumChoose.setVisibility(View.VISIBLE);
            int checkSize = haveCheckList.size();
            holder.tvNumChoose.setText("已选择" + checkSize + "人");
        } else {
            holder.tvNumChoose.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvClassName)
        TextView tvClassName;

        @ViewInject(R.id.tvNumChoose)
        TextView tvNumChoose;

        @ViewInject(R.id.ivAllChoose)
        ImageView ivAllChoose;

        @ViewInject(R.id.lLayoutPic)
        LinearLayout lLayoutPic;

    }

    /**
     * Receives the row position and the all-check flag as it was before the tap.
     */
    public interface ChooseFamilyVisitClassCheckListener {
        void onChooseAll(int position, boolean isAllCheck);
    }

}
