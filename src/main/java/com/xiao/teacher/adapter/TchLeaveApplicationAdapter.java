/*
 * Binds TchLeaveApplicationBean records into the shared item_oa_main_leave row. The row shows
 * teacher name, leave date, cause and an approval state whose text and colour come from the
 * approve code. A substitute icon appears when isSubstitute is "1", and an unread marker when
 * isRead is "0". The send icon in the layout is always hidden here, whereas
 * TchLeaveApproveAdapter, which uses the same layout, can show it. Rows are recycled through an
 * xUtils-injected ViewHolder kept in the view tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TchLeaveApplicationBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TchLeaveApplicationAdapter extends MyBaseAdapter {
    private List<TchLeaveApplicationBean> list;
    /**
     * Declared again here, hiding the context field of MyBaseAdapter. Both are set from the same
     * constructor argument, and getColor below reads this one.
     */
    private Context context;

    public TchLeaveApplicationAdapter(Context context, List<TchLeaveApplicationBean> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout params on the layout's root element are not
            // used.
            convertView = layoutInflater.inflate(R.layout.item_oa_main_leave, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, since this list never shows the send icon that the shared layout
        // contains.
        viewHolder.item_ivSend.setVisibility(View.GONE);
        TchLeaveApplicationBean bean = list.get(position);
        viewHolder.item_tvName.setText(bean.getTeacherName());
        viewHolder.item_tvTime.setText(bean.getLeaveDate());
        viewHolder.item_tvCause.setText(bean.getCause());
        // This text from the bean stays only when approve is empty; otherwise the branch below
        // replaces it.
        viewHolder.item_tvState.setText(bean.getApproveStatus());
        if ("1".equals(bean.getIsSubstitute())) {
            viewHolder.item_ivClass.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_ivClass.setVisibility(View.GONE);
        }
        // Codes map to a fixed label and colour: "1" uses color_thin_black2, "2" color_read_green
        // and "3" color_red. Any other non-empty value, not only "4", takes the last label in
        // color_read_green. For example, approve "3" sets the third label in red.
        String approve = bean.getApprove();
        if (!TextUtils.isEmpty(approve)) {
            int colId = -1;
            if (approve.equals("1")) {//申请中
                colId = R.color.color_thin_black2;
                viewHolder.item_tvState.setText("申请中");
            } else if (approve.equals("2")) {//已审批
                colId = R.color.color_read_green;
                viewHolder.item_tvState.setText("已审批");
            } else if (approve.equals("3")) {//已拒批
                colId = R.color.color_red;
                viewHolder.item_tvState.setText("已拒批");
            } else {  // 4 已销假
                colId = R.color.color_read_green;
                viewHolder.item_tvState.setText("已销假");
            }
            if (colId != -1) {
                viewHolder.item_tvState.setTextColor(context.getResources().getColor(colId));
            }
        }
        // Putting "0" first means a null isRead hides the marker.
        if ("0".equals(bean.getIsRead())) {
            viewHolder.ivIsRead.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivIsRead.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Field ids match item_oa_main_leave. item_ivSend is injected only so it can be hidden on each
     * bind.
     */
    private static class ViewHolder {
        @ViewInject(R.id.item_tvName)
        private TextView item_tvName;
        @ViewInject(R.id.item_tvTime)
        private TextView item_tvTime;
        @ViewInject(R.id.item_tvCause)
        private TextView item_tvCause;
        @ViewInject(R.id.item_tvState)
        private TextView item_tvState;
        @ViewInject(R.id.item_ivClass)
        private ImageView item_ivClass;
        @ViewInject(R.id.item_ivSend)
        private ImageView item_ivSend;
        @ViewInject(R.id.ivIsRead)
        private ImageView ivIsRead;

    }
}
