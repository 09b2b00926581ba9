/*
 * Reuses the read-only grouped question adapter unchanged for AssessQuestionForList items, which
 * therefore must be CustomAssessQuestionUpdate subtypes.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.AssessQuestionForList;

import java.util.List;

/**
 * 素质评价的题目和回答（只读）：按组分，题号贯穿整份评价，每题显示所选、星级、评语和照片
 */
public class AssessQuestionListAdapter extends AssessQuestionListAdapterUpdate {

    public AssessQuestionListAdapter(Context context, List<AssessQuestionForList> list) {
        super(context, list);
    }
}
