package com.xiao.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xiao.teacher.view.picbrowsing.HackyViewPager;

/**
 * The pager of an evaluation's questions (one page a question, then the answer sheet). A question
 * page may hold a zoomable picture, so it takes HackyViewPager's care of pinches.
 */
public class QuestionViewPager extends HackyViewPager {

    public QuestionViewPager(Context context) {
        super(context);
    }

    public QuestionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
