/*
 * Backs the student picker. Each row of item_popupwindow_text shows the studentName of the
 * StudentModel at its position, and a row is inflated only when none is given for reuse.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StudentModel;

import java.util.List;

/**
 * 查看素质报告时选学生：一行一个学生名
 */
public class QualityEvalSelStuAdapter extends MyBaseAdapter {
    /**
     * The same list object as the base class field, typed so getStudentName needs no cast.
     */
    private List<StudentModel> mList;

    public QualityEvalSelStuAdapter(Context context, List<StudentModel> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_popupwindow_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(mList.get(position).getStudentName());
        return convertView;
    }
}
