/*
 * Lists dormitories for roll call, one row per dormitory, with its name and a roll-call state
 * label. The label's text and color come only from the status code. Rows are reused through the
 * ViewHolder stored in the view's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DormitoryCheckList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DormitoryCheckListAdapter extends MyBaseAdapter {

    private List<DormitoryCheckList> mList;
    private Context context;

    public DormitoryCheckListAdapter(Context context,
                                     List<DormitoryCheckList> list) {
        super(context, list);
        mList = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.item_dormitory_check, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DormitoryCheckList dormitoryCheckList = mList.get(position);
        holder.item_tvName.setText(dormitoryCheckList.getDormitoryName());
        String status = dormitoryCheckList.getStatus();
        // Status "0" shows the pending label in the red-two color, and "1" shows the done label in
        // the grade-one color. An empty, null or other code sets neither text nor color, so the
        // label is left untouched.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("0")) {// 待点名
                holder.item_tvState.setText("待点名");
                holder.item_tvState.setTextColor(context.getResources()
                        .getColor(R.color.color_red_two));
            } else if (status.equals("1")) {// 已点名
                holder.item_tvState.setTextColor(context.getResources()
                        .getColor(R.color.color_grade_one));
                holder.item_tvState.setText("已点名");
            }
        }

        return convertView;
    }

    // 自定义ViewHolder
    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        TextView item_tvName;
        @ViewInject(R.id.item_tvState)
        TextView item_tvState;

    }
}
