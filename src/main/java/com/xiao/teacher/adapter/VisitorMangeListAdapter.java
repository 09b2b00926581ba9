/*
 * Lists visitor records, one row each: visitor name, the student's name in full-width parentheses,
 * visit time, visit cause and approval state. The state label and its colour come from the
 * isApprove code, and rows are recycled through a view holder that xUtils fills by annotation.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.VisitorManageList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VisitorMangeListAdapter extends MyBaseAdapter {

    /**
     * Typed reference to the rows given to the constructor; getView reads each record from it by
     * position.
     */
    private List<VisitorManageList> list;
    private Context context;


    public VisitorMangeListAdapter(Context context, List<VisitorManageList> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvVisitorName)
        TextView item_tvVisitorName;

        @ViewInject(R.id.item_tvChildName)
        TextView item_tvChildName;

        @ViewInject(R.id.item_tvTime)
        TextView item_tvTime;

        @ViewInject(R.id.item_tvRemark)
        TextView item_tvRemark;

        @ViewInject(R.id.item_tvState)
        TextView item_tvState;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and inject only for a new row; recycled rows get their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_visit_manage_list, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VisitorManageList visitorManageList = list.get(position);

        holder.item_tvVisitorName.setText(visitorManageList.getVisitorName());
        // An empty student name clears the field, so a recycled row does not show the previous
        // student's name.
        if (!TextUtils.isEmpty(visitorManageList.getStudentName())) {
            holder.item_tvChildName.setText("（" + visitorManageList.getStudentName() + "）");
        } else {
            holder.item_tvChildName.setText("");
        }
        holder.item_tvTime.setText(visitorManageList.getVisitorTime());
        holder.item_tvRemark.setText(visitorManageList.getVisitorCause());

        //审批状态(0未批准，1、4已批准，2待审批)
        String isApprove = visitorManageList.getIsApprove();
        if (!TextUtils.isEmpty(isApprove)) {
            // -1 is a sentinel for "no known state". For example, a code of "3" matches no branch,
            // so neither the label nor its colour is changed.
            int colorId = -1;
            if (isApprove.equals("0")) {
                colorId = R.color.color_red_1;
                holder.item_tvState.setText("未批准");
            } else if (isApprove.equals("1") || isApprove.equals("4")) {
                colorId = R.color.color_rb_evaRank_not_select;
                holder.item_tvState.setText("已批准");
            } else if (isApprove.equals("2")) {
                colorId = R.color.color_green_1;
                holder.item_tvState.setText("待审批");
            }
            // The colour id is resolved to a colour only when one of the branches picked it.
            if (colorId != -1) {
                holder.item_tvState.setTextColor(context.getResources().getColor(colorId));
            }

        }


        return convertView;
    }
}
