/*
 * Shows student leave requests as a flat list with a checkbox on each row for batch approval. Each
 * row shows name, date, cause and status text, colours the status by the approve code, and ticks
 * its checkbox when the item is in checkList. checkList is the caller's own list, held by
 * reference. addItem and removeItem change it and then redraw, so the caller and the adapter share
 * one selection.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ChooseStuLeaveBean;
import com.xiao.teacher.bean.StuLeaveBatchApprovalListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseStuLeaveBatchApprovalAdapter extends MyBaseAdapter {

    private List<StuLeaveBatchApprovalListBean> list;
    /**
     * Selected items. Membership is tested with contains, so matching relies on the bean's equals.
     */
    private List<StuLeaveBatchApprovalListBean> checkList;
    private boolean isAllsel;

    public ChooseStuLeaveBatchApprovalAdapter(Context context, List<StuLeaveBatchApprovalListBean> list,
                                              List<StuLeaveBatchApprovalListBean> checkList, boolean isAllsel) {
        super(context, list);
        this.list = list;
        this.checkList = checkList;
        this.isAllsel = isAllsel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_stu_leave_batch_approval, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StuLeaveBatchApprovalListBean item = list.get(position);
        holder.name.setText(item.getStudentName());
        holder.time.setText(item.getLeaveDate());
        holder.reason.setText(item.getCause());
        holder.state.setText(item.getApproveStatus());
        // Approve code 2 or 4 shows green and 3 shows red. Anything else, including null, shows
        // gray. For example, an item with approve "3" has its status text painted red.
        if ("2".equals(item.getApprove())||"4".equals(item.getApprove())) {
            holder.state.setTextColor(context.getResources().getColor(R.color.color_read_green));
        } else if("3".equals(item.getApprove())){
            holder.state.setTextColor(context.getResources().getColor(R.color.color_read_red));
        } else {
            holder.state.setTextColor(context.getResources().getColor(R.color.color_thin_notice_gray1));
        }

        // The checkbox is set in both branches because a recycled row keeps the previous item's
        // checked state.
        if (checkList.contains(item)) {
            holder.item_child_cb.setChecked(true);
        } else {
            holder.item_child_cb.setChecked(false);
        }

        return convertView;
    }

    /**
     * Does not check for an existing entry, so adding the same item twice leaves a duplicate in
     * checkList.
     */
    public void addItem(StuLeaveBatchApprovalListBean item) {
        checkList.add(item);
        notifyDataSetChanged();
    }

    /**
     * List.remove drops only the first entry equal to item, and if no entry matches, the list is
     * left unchanged before the redraw.
     */
    public void removeItem(ChooseStuLeaveBean item) {
        checkList.remove(item);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        @ViewInject(R.id.student_name)
        TextView name;
        @ViewInject(R.id.time)
        TextView time;
        @ViewInject(R.id.reason)
        TextView reason;
        @ViewInject(R.id.state)
        TextView state;
        @ViewInject(R.id.item_child_cb)
        CheckBox item_child_cb;
    }

}
