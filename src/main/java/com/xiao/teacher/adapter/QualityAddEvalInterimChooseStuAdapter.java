/*
 * Lists students for choosing whom to give a stage evaluation, one row per
 * QualityInterimEvalListBean with a name, an evaluation status label and a checkbox. Whether the
 * checkbox and the status label appear is set through isCheck and read on each getView call.
 * Selection lives outside the adapter in checkList, which the caller passes in. A row is ticked
 * when that list contains its bean, so ticking follows the list's equals checks rather than any
 * state kept in the row.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.QualityInterimEvalListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 阶段评价--选择学生
 */
public class QualityAddEvalInterimChooseStuAdapter extends MyBaseAdapter {

    private List<QualityInterimEvalListBean> list;
    /**
     * Caller-owned list of chosen students; the adapter only reads it.
     */
    private List<QualityInterimEvalListBean> checkList;
    private boolean isShowCheck;


    public QualityAddEvalInterimChooseStuAdapter(Context context, List<QualityInterimEvalListBean> list,
                                                 List<QualityInterimEvalListBean> checkList) {
        super(context, list);
        this.list = list;
        this.checkList = checkList;
    }

    /**
     * Sets selection mode: true shows each row's checkbox and status label, false hides both as
     * GONE so they take no space.
     */
    public void isCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_quality_add_eval_add_interim_selector_stu, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isShowCheck) {
            holder.item_child_cb.setVisibility(View.VISIBLE);
            holder.textView_stage.setVisibility(View.VISIBLE);
        } else {
            holder.item_child_cb.setVisibility(View.GONE);
            holder.textView_stage.setVisibility(View.GONE);
        }

        // The status label first gets the raw code; the switch below then replaces codes 0, 1 and
        // 2 with a label and color, so any other non-empty code stays as raw text.
        QualityInterimEvalListBean item = list.get(position);
        if (item != null) {
            if (TextUtils.isEmpty(item.getName()))
                holder.item_child_tvName.setText("");
            else {
                holder.item_child_tvName.setText(item.getName());
            }

            if (TextUtils.isEmpty(item.getStatus()))
                holder.textView_stage.setText("");
            else {
                holder.textView_stage.setText(item.getStatus());
            }
        }

        // The null check is needed because a switch on a null String throws.
        if (item != null && item.getStatus() != null) {
            switch (item.getStatus()) {
                case "0":
                    holder.textView_stage.setText("未评价");
                    holder.textView_stage.setTextColor(context.getResources().getColor(R.color.stu_insurance_ok));
                    break;
                case "1":
                    holder.textView_stage.setText("未评完");
                    holder.textView_stage.setTextColor(context.getResources().getColor(R.color.color_rank_state_e));
                    break;
                case "2":
                    holder.textView_stage.setText("已完成");
                    holder.textView_stage.setTextColor(context.getResources().getColor(R.color.color_common_green));
                    break;
            }
        }

        // Ticked state is recomputed on every bind, so a recycled row cannot carry a tick over
        // from another student.
        if (checkList.contains(item)) {
            holder.item_child_cb.setChecked(true);
        } else {
            holder.item_child_cb.setChecked(false);
        }

        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_child_tvName)
        TextView item_child_tvName;
        @ViewInject(R.id.textView_stage)
        TextView textView_stage;
        @ViewInject(R.id.item_child_cb)
        CheckBox item_child_cb;
    }
}
