/*
 * Shows the list of family-visit plans, one row per HomeList item, with its name, creation date,
 * teacher name and a counter of completed visits over the total. The counter's colour shows
 * whether the two numbers match. Rows reuse a holder kept in the view tag, filled by xUtils
 * injection.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FamilyVisitBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 家访-列表
 */
public class ModuleFamilyVisitHomeAdapter extends MyBaseAdapter {

    private LayoutInflater inflater;
    private List<FamilyVisitBean.HomeList> list;
    private Context context;

    public ModuleFamilyVisitHomeAdapter(Context context, List<FamilyVisitBean.HomeList> list) {
        super(context, list);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_family_visit_home, parent, false);
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        FamilyVisitBean.HomeList item = list.get(position);
        CommonUtil.setTvContent(holder.tvVisitName, item.getName());
        CommonUtil.setTvContent(holder.tvTime, item.getCreateDate());
        CommonUtil.setTvContent(holder.tvTeacherName, item.getTeacherName());
        // A total of zero leaves the "/total" part blank, so only the current count shows.
        if (item.getAllNum() != 0) {
            holder.tvAllCount.setText("/" + item.getAllNum());
        } else {
            holder.tvAllCount.setText("");
        }
        // Appending "" turns the count into a string; an int passed straight to setText would be
        // read as a string resource id.
        holder.tvCurrentCount.setText(item.getComeNum() + "");

        // Matching counts get the first colour and all others the second: 5 of 8 gets the second,
        // 8 of 8 the first, and 0 with a zero total also the first.
        if (item.getComeNum() == item.getAllNum()) {
            holder.tvCurrentCount.setTextColor(Color.parseColor("#4cdf9c"));
        } else {
            holder.tvCurrentCount.setTextColor(Color.parseColor("#fc3f39"));
        }
        return view;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvVisitName)
        TextView tvVisitName;
        @ViewInject(R.id.tvTime)
        TextView tvTime;
        @ViewInject(R.id.tvTeacherName)
        TextView tvTeacherName;
        @ViewInject(R.id.tvCurrentCount)
        TextView tvCurrentCount;
        @ViewInject(R.id.tvAllCount)
        TextView tvAllCount;

    }
}
