/*
 * Fills one row per breach-detail model with its name and class name, reusing a recycled row when
 * the list passes one in.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.BreachDetailStudentModel;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 违纪对象弹窗（学生）：学生名和所在班级
 */
public class BreachDetailStuAdapter extends MyBaseAdapter {
    /**
     * Kept as its own typed reference so getView can read models without casts; the subclass reads
     * it too.
     */
    protected List<BreachDetailStudentModel> mList;

    public BreachDetailStuAdapter(Context context, List<BreachDetailStudentModel> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; both text views are rewritten on every
        // call, so stale text from an earlier position never shows.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_breach_detail_obj, parent, false);
        }
        BreachDetailStudentModel item = mList.get(position);
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvStuName), item.getName());
        CommonUtil.setTvContent((TextView) convertView.findViewById(R.id.tvClassName), item.getClassName());
        return convertView;
    }
}
