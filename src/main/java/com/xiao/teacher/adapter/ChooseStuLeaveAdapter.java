/*
 * Lists students for a leave request, with a checkbox ticked when the student is in the caller's
 * chosen list.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ChooseStuLeaveBean;

import java.util.List;

/**
 * 请假学生列表：学生名和勾选框，已在 checkList 中的学生打勾。
 */
public class ChooseStuLeaveAdapter extends MyBaseAdapter {
    private List<ChooseStuLeaveBean> list;
    /**
     * Only read here and must not be null; membership follows the bean's equals.
     */
    private List<ChooseStuLeaveBean> checkList;

    public ChooseStuLeaveAdapter(Context context, List<ChooseStuLeaveBean> list, List<ChooseStuLeaveBean> checkList) {
        super(context, list);
        this.list = list;
        this.checkList = checkList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only for new rows; the name and tick are rewritten on every bind, so a reused
        // row shows the current student.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_choose_stu_leave, parent, false);
        }
        ChooseStuLeaveBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvName)).setText(item.getStudentName());
        ((CheckBox) convertView.findViewById(R.id.item_child_cb)).setChecked(checkList.contains(item));
        return convertView;
    }
}
