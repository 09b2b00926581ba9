/*
 * Shows substitute-teaching entries as rows of item_tch_substitute_main: the substitute's name,
 * the creation date, a bracketed start–end period, a status label whose text and colour depend on
 * a status code, and a marker image for unread entries. Rows are reused through a holder injected
 * by xUtils and kept in the view tag. Entries are read by position from the list passed to the
 * constructor.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleSubstituteCourse;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 教师端列表
 */
public class ModuleTchSubsListActivityAdapter extends MyBaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    private List<ModuleSubstituteCourse> list;

    public ModuleTchSubsListActivityAdapter(Context context, List<ModuleSubstituteCourse> list) {
        super(context, list);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_tch_substitute_main, parent, false);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips every setter below, so nothing is bound for that position.
        ModuleSubstituteCourse moduleSubListTchBean = list.get(position);

        if (moduleSubListTchBean != null) {
            CommonUtil.setTvContent(viewHolder.item_tvName, moduleSubListTchBean.getSubstituteName());
            CommonUtil.setTvContent(viewHolder.item_tvTime, moduleSubListTchBean.getCreateDate());
            // Example: start "08:00" and end "09:40" give the text 代课时间 【08:00-09:40】.
            CommonUtil.setTvContent(viewHolder.item_tvDetail, "代课时间 【" + moduleSubListTchBean.getStartTime() + "-" + moduleSubListTchBean.getEndTime() + "】");

            // Status "1" shows 待确认 in red and "2" shows 已确认 in green; an empty or null status
            // clears the label, and other codes set neither text nor colour.
            String type = moduleSubListTchBean.getSubstituteStatus();
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    viewHolder.item_tvState.setText("待确认");
                    viewHolder.item_tvState.setTextColor(Color.parseColor("#FF0000"));
                } else if (type.equals("2")) {
                    viewHolder.item_tvState.setText("已确认");
                    viewHolder.item_tvState.setTextColor(Color.parseColor("#9ED878"));
                }
            } else {
                viewHolder.item_tvState.setText("");
            }

            // isRead "0" shows the unread marker and any other non-empty value hides it; an empty
            // value sets no visibility.
            String isRead = moduleSubListTchBean.getIsRead();
            if (!TextUtils.isEmpty(isRead)) {
                if (isRead.equals("0")) {
                    viewHolder.ivIsRead.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivIsRead.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * 加载item下标
     */
    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView item_tvName;                 //代课老师
        @ViewInject(R.id.item_tvState)
        TextView item_tvState;               //代课信息状态
        @ViewInject(R.id.item_tvTime)
        TextView item_tvTime;                //代课时间
        @ViewInject(R.id.item_tvDetail)
        TextView item_tvDetail;               //代课详情
        @ViewInject(R.id.ivIsRead)
        ImageView ivIsRead;               //是否为老师新添加的数据,如果是新的就显示是新数据的标志
    }
}
