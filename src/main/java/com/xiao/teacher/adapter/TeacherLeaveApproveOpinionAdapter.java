/*
 * Lists the approval opinions on a leave request, one row per approver with the name and the
 * advice text, and reuses rows through an xUtils-bound holder kept in the view tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.OAApproveOpinion;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 请假详情：各审批人的审批意见。
 */
public class TeacherLeaveApproveOpinionAdapter extends MyBaseAdapter<OAApproveOpinion, View> {

    public TeacherLeaveApproveOpinionAdapter(Context context, List<OAApproveOpinion> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound once; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_teacher_leave_approve_opinion, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAApproveOpinion item = list.get(position);
        // Both fields are set on every call, so a reused row shows only this approver's values.
        holder.tvApprover.setText(item.getApprover());
        // A null or empty advice is written as "", so an approver who gave no advice shows a blank
        // line.
        holder.tvAdvice.setText(TextUtils.isEmpty(item.getAdvice()) ? "" : item.getAdvice());
        return convertView;
    }

    /**
     * Fields filled by x.view().inject when the row is first inflated.
     */
    private static class ViewHolder {
        @ViewInject(R.id.tvApprover)
        TextView tvApprover;
        @ViewInject(R.id.tvAdvice)
        TextView tvAdvice;
    }
}
