/*
 * Pages through a question list with one fragment per question, followed by one final submit page.
 * Pages are created by index only: each fragment gets its position, and this adapter reads the
 * list only for its size.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.CustomMoralityQuestion;
import com.xiao.teacher.fragment.MoralityQuestionFragment;
import com.xiao.teacher.fragment.MoralitySubmitFragment;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class MoralityQuestionAdapter extends FragmentStatePagerAdapter {

    private List<CustomMoralityQuestion> mList;
    private Context context;

    public MoralityQuestionAdapter(Context context, List<CustomMoralityQuestion> list, FragmentManager fm) {
        super(fm);
        mList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A non-empty list adds one extra page for submitting, so three questions give four pages;
        // an empty or null list gives no pages at all.
        if (mList != null && mList.size() > 0) {
            return mList.size() + 1;
        } else {
            return 0;
        }

    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment baseFragment = null;
        // Indices below the list size are question pages; the single index equal to the size is
        // the submit page.
        if (i < mList.size()) {
            LogUtil.e("--");
            LogUtil.e("--");
            LogUtil.e("当前是mList中的第position:" + i);
            baseFragment = MoralityQuestionFragment.getInstance(i);

        } else {
            baseFragment = MoralitySubmitFragment.getInstance(i);
        }
        return baseFragment;
    }


}
