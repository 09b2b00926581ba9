/*
 * Shows the people a leave request is copied to, one name per item, using the list and
 * layoutInflater inherited from MyBaseAdapter.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TchLeaveDetailBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 教师请假详情：抄送范围，每格一个抄送人姓名。
 */
public class TchLeaveDetailSendAdapter extends MyBaseAdapter<TchLeaveDetailBean.CopyList, View> {

    public TchLeaveDetailSendAdapter(Context context, List<TchLeaveDetailBean.CopyList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is recycled, and the xUtils-bound holder rides in the
        // tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_tch_leave_detail_send, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every call, so a reused view never keeps the previous person's name.
        holder.tvName.setText(list.get(position).getCopyName());
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvName)
        TextView tvName;
    }
}
