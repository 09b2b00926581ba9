/*
 * Lists repair requests, one row per RepairListItem showing its type, time, description and a
 * status label. The status code picks the label's text and color, and status 2 also grays the type
 * and description text. Rows are recycled through a holder injected once and kept as the view's
 * tag. Colors are set on every bind so a reused row takes on the current item's look.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RepairListItem;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RepairListAdapter extends MyBaseAdapter {

    private List<RepairListItem> list;
    /**
     * The Context given to the constructor; getView resolves colors through it.
     */
    private Context context;

    public RepairListAdapter(Context context, List<RepairListItem> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout_ attributes on the item's root in XML are not
            // applied.
            view = layoutInflater.inflate(R.layout.item_repair_list, null);
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RepairListItem item = list.get(position);
        holder.item_tvType.setText(item.getRepairType());
        holder.item_tvTime.setText(item.getRepairDatetime());
        holder.item_tvDetail.setText(item.getDescription());
        String status = item.getRepairStatus();
        String strStatus = "";
        if (!TextUtils.isEmpty(status)) {
            // -1 marks an unknown status: only codes 0 to 3 set a label, and any other code leaves
            // the label as it was.
            int colorRepairStatus = -1;
            if (status.equals("0")) {
                colorRepairStatus = R.color.color_personal_blue_end;
                strStatus = "待维修";
            } else if (status.equals("1")) {
                colorRepairStatus = R.color.color_personal_blue_end;
                strStatus = "维修中";
            } else if (status.equals("2")) {
                colorRepairStatus = R.color.color_thin_notice_gray2;
                strStatus = "维修成功";
            } else if (status.equals("3")) {
                colorRepairStatus = R.color.color_read_red;
                strStatus = "维修失败";
            }

            if (colorRepairStatus != -1) {
                holder.item_tvState.setTextColor(context.getResources().getColor(colorRepairStatus));
                holder.item_tvState.setText(strStatus);
            }

            // Status 2 grays the type and description; every other non-empty status restores the
            // dark colors, which a recycled row needs after showing a status-2 item.
            if (status.equals("2")) {
                holder.item_tvType.setTextColor(context.getResources().getColor(R.color.color_thin_notice_gray2));
                holder.item_tvDetail.setTextColor(context.getResources().getColor(R.color.color_thin_notice_gray2));
            } else {
                holder.item_tvType.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
                holder.item_tvDetail.setTextColor(context.getResources().getColor(R.color.color_thin_black2));
            }
        }
        return view;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvType_repairList)
        TextView item_tvType;
        @ViewInject(R.id.item_tvTime_repairList)
        TextView item_tvTime;
        @ViewInject(R.id.item_tvDetail_repairList)
        TextView item_tvDetail;
        @ViewInject(R.id.item_tvState_repairList)
        TextView item_tvState;
    }
}
