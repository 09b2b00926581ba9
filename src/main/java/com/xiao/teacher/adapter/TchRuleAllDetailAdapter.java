/*
 * Adds nothing to SearchTourCourseAdapter: the constructor passes the context and records straight
 * through, so rows look the same as in the search results.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.TchCheckSearchOrDetailBean;

import java.util.List;

/**
 * 巡课汇总中一类的记录, shown as the search results are.
 */
public class TchRuleAllDetailAdapter extends SearchTourCourseAdapter {

    public TchRuleAllDetailAdapter(Context context, List<TchCheckSearchOrDetailBean> list) {
        super(context, list);
    }
}
