/*
 * Lists the students of one family-visit plan and how far each visit got. Each row holds two
 * alternative layouts, one for a pending visit and one for a finished visit. The status code
 * decides which layout is visible and which fields are filled. Row views are reused through a
 * holder kept in the tag and filled by xUtils.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.FamilyVisitBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 家访详情-执行情况
 */
public class ModuleFamilyVisitDetailFirstAdapter extends MyBaseAdapter {

    private LayoutInflater inflater;
    private List<FamilyVisitBean.FamilyVisitDetailFirst> list;
    private Context context;

    public ModuleFamilyVisitDetailFirstAdapter(Context context, List<FamilyVisitBean.FamilyVisitDetailFirst> list) {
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
            // Inflating against the parent with attachToRoot false keeps the row layout's own
            // layout params without adding the view to the parent here.
            view = layoutInflater.inflate(R.layout.item_family_visit_detail, parent, false);
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        FamilyVisitBean.FamilyVisitDetailFirst item = list.get(position);
        //0未完成 1已完成
        String status = item.getStatus();
        // Status is compared as a string; null, empty or other codes skip the switch, so both
        // layouts keep whatever visibility the recycled row had.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "0":
                    // For "0", only the pending layout is shown and its name filled; the finished
                    // layout's fields are left as they were, since it is hidden.
                    holder.lLayoutNoComplete.setVisibility(View.VISIBLE);
                    holder.rLayoutComplete.setVisibility(View.GONE);
                    CommonUtil.setTvContent(holder.tvNoCompleteStuName, item.getStudentName());

                    holder.tvNoCompleteState.setText("未完成");
                    break;
                case "1":
                    // For "1", only the finished layout is shown, filled with the name, visit time
                    // and student type.
                    holder.lLayoutNoComplete.setVisibility(View.GONE);
                    holder.rLayoutComplete.setVisibility(View.VISIBLE);
                    CommonUtil.setTvContent(holder.tvCompleteStuName, item.getStudentName());
                    CommonUtil.setTvContent(holder.tvCompleteTime, item.getVisitTime());
                    CommonUtil.setTvContent(holder.tvStuSituation, item.getStudentType());

                    holder.tvCompleteState.setText("已完成");
                    break;
            }
        }

        return view;
    }

    /**
     * Holds the views of both layouts, since a reused row can switch between pending and finished.
     */
    private static class ViewHolder {
        @ViewInject(R.id.tvNoCompleteStuName)
        TextView tvNoCompleteStuName;
        @ViewInject(R.id.tvNoCompleteState)
        TextView tvNoCompleteState;
        @ViewInject(R.id.lLayoutNoComplete)
        LinearLayout lLayoutNoComplete;


        @ViewInject(R.id.tvCompleteStuName)
        TextView tvCompleteStuName;
        @ViewInject(R.id.tvCompleteState)
        TextView tvCompleteState;
        @ViewInject(R.id.tvCompleteTime)
        TextView tvCompleteTime;
        @ViewInject(R.id.rLayoutComplete)
        RelativeLayout rLayoutComplete;
        @ViewInject(R.id.tvStuSituation)
        TextView tvStuSituation;

    }
}
