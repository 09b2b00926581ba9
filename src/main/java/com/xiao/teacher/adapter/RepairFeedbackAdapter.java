/*
 * Shows the feedback history of a repair, one row per record with person, time, a status word and
 * the remark; getView turns the bean's status code into that word.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RepairFeedback;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 报修详情-反馈记录: who fed back and when, the status given and the remark.
 */
public class RepairFeedbackAdapter extends MyBaseAdapter<RepairFeedback, View> {

    public RepairFeedbackAdapter(Context context, List<RepairFeedback> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and injected once; later binds take the holder from the recycled
        // view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_repair_feedback, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RepairFeedback item = list.get(position);
        holder.tvMan.setText(item.getFeedbackPerson());
        holder.tvDate.setText(item.getFeedbackDatetime());
        String status = item.getRepairStatus();
        // Codes 0 to 3 map to pending, in repair, repaired and failed, and a null or any other
        // code leaves the status blank; the text is set on every path, so a recycled row never
        // shows an old status.
        String strStatus = "";
        if ("0".equals(status)) {
            strStatus = "待维修";
        } else if ("1".equals(status)) {
            strStatus = "维修中";
        } else if ("2".equals(status)) {
            strStatus = "维修成功";
        } else if ("3".equals(status)) {
            strStatus = "维修失败";
        }
        holder.tvState.setText(strStatus);
        // The remark is set on every bind as well, so recycled rows carry no text from another
        // record.
        holder.tvRemark.setText(item.getRemark());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvMan_repairFeedback)
        TextView tvMan;
        @ViewInject(R.id.item_tvDate_repairFeedback)
        TextView tvDate;
        @ViewInject(R.id.item_tvState_repairFeedback)
        TextView tvState;
        @ViewInject(R.id.item_tvRemark_repairFeedback)
        TextView tvRemark;
    }
}
