/*
 * Binds each RollCall to a row that shows the student name, the sex and a status text. The status
 * text's colour comes from the status code: "1" gives blue and any other non-empty code gives red.
 * Rows are reused through a tagged ViewHolder whose views xUtils injects.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RollCall;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <pre>
 *     desc   : 点名列表
 * </pre>
 */
public class RollCallAdapter extends MyBaseAdapter {

    private List<RollCall> list;
    private Context context;

    public RollCallAdapter(Context context, List<RollCall> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_roll_call, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RollCall call = list.get(position);
        holder.item_tvName.setText(call.getStudentName());
        holder.item_tvSex.setText(call.getSex());
        String status = call.getStatus();
        // A null or empty status leaves the text colour untouched, so a recycled row keeps the
        // colour its previous item set.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_personal_blue_text));
            } else {
                holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_red));
            }

        }
        // The shown text comes from getStatusValue. This is separate from the getStatus code that
        // chose the colour above.
        holder.item_tvState.setText(call.getStatusValue());
        return convertView;
    }


    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView item_tvName;
        @ViewInject(R.id.item_tvSex)
        TextView item_tvSex;
        @ViewInject(R.id.item_tvState)
        TextView item_tvState;
    }
}
