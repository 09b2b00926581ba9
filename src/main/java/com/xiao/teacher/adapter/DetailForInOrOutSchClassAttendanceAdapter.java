/*
 * Shows each student's name and a status label for a class-level in/out-of-school attendance
 * detail, deriving the label and its color from two string flags on the item.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.InOrOutSchClassAttendanceDetail;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForInOrOutSchClassAttendanceAdapter extends MyBaseAdapter{

    private List<InOrOutSchClassAttendanceDetail> list;
    private Context context;

    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView item_tvName;
        @ViewInject(R.id.item_tvState)
        TextView item_tvState;
    }

    public DetailForInOrOutSchClassAttendanceAdapter(Context context, List<InOrOutSchClassAttendanceDetail> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_in_or_out_sch_class_detail, null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch below sets both text and color, so a recycled row cannot keep the previous
        // student's state.
        InOrOutSchClassAttendanceDetail item = list.get(position);
        holder.item_tvName.setText(item.getStudentName());
        // Comparing with the literal on the left means a null flag simply counts as not "0"
        // instead of throwing.
        String Isnormal = item.getIsnormal();
        String IsLeave= item.getIsLeave();

        // Isnormal is checked first: "0" gives "正常" in blue whatever IsLeave is; otherwise IsLeave
        // "0" gives "请假" in blue; anything else gives "异常" in color_rank_state_f. For example
        // Isnormal "1" with IsLeave "0" shows "请假", and both "1" show "异常".
        if ("0".equals(Isnormal)){
            holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_personal_blue_end));
            holder.item_tvState.setText("正常");
        }else if ("0".equals(IsLeave)) {
            holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_personal_blue_end));
            holder.item_tvState.setText("请假");
        } else {
            holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_rank_state_f));
            holder.item_tvState.setText("异常");
        }


        return convertView;
    }

}
