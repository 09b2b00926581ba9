package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiao.teacher.bean.TchCheckSearchOrDetailBean;

import java.util.List;

/**
 * 巡课搜索结果: one patrol a row, the teacher found, when, and what was noted; a dot marks one not
 * read yet.
 */
public class SearchTourCourseAdapter extends MyBaseAdapter<TchCheckSearchOrDetailBean, View> {

    public SearchTourCourseAdapter(Context context, List<TchCheckSearchOrDetailBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TchCheckSearchOrDetailBean item = list.get(position);
        return TourCourseHomeAdapter.tourView(layoutInflater, convertView, parent,
                item.getViolatorName(), item.getTourDate(), item.getMsg(), item.getIsRead());
    }
}
