/*
 * Lists the classes already chosen, each row with its name and a delete button whose taps go to
 * the host listener with the row's position. The adapter removes nothing itself; what a delete
 * does is up to the listener.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.api.CommonClickOneViewListener;
import com.xiao.teacher.bean.RuleObjInClassChildBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择违纪对象（班级），已选班级列表：班级名和删除按钮
 */
public class ChooseRuleObjInClassTopAdapter extends MyBaseAdapter {
    private List<RuleObjInClassChildBean> mList;// 已选择的班级
    /**
     * Must be non-null before any delete button is tapped.
     */
    private CommonClickOneViewListener deleteListener;// 删除按钮的监听

    public ChooseRuleObjInClassTopAdapter(Context context, List<RuleObjInClassChildBean> list,
                                          CommonClickOneViewListener deleteListener) {
        super(context, list);
        mList = list;
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_rule_obj_my_choose_class, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonUtil.setTvContent(holder.tvClassName, mList.get(position).getClassName());
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first inflated for.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which refers to the list as it was
                // when the row was last drawn.
                deleteListener.clickView(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.tvClassName)
        TextView tvClassName;
        @ViewInject(R.id.ivDelete)
        ImageView ivDelete;
    }
}
