/*
 * Reuses the student-target popup rows but hides the student name, so each row shows only the
 * class.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.BreachDetailStudentModel;

import java.util.List;

/**
 * 违纪对象弹窗（班级）：只显示班级名
 */
public class BreachDetailClassAdapter extends BreachDetailStuAdapter {

    public BreachDetailClassAdapter(Context context, List<BreachDetailStudentModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The name is hidden on every call, so rows recycled within this adapter always stay
        // class-only.
        view.findViewById(R.id.tvStuName).setVisibility(View.GONE);
        return view;
    }
}
