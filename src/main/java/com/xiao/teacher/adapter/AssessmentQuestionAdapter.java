/*
 * Pages a list of assessment questions with one fragment per question, followed by one final
 * submit page. Fragments are created from the page position alone, so whatever they display has to
 * be looked up by that index.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.CustomAssessQuestion;
import com.xiao.teacher.fragment.AssessmentQuestionFragment;
import com.xiao.teacher.fragment.AssessmentSubmitFragment;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 测评题目适配器
 */
public class AssessmentQuestionAdapter extends FragmentStatePagerAdapter {

	private List<CustomAssessQuestion> mList;
	private Context context;

	public AssessmentQuestionAdapter(Context context,
			List<CustomAssessQuestion> mList, FragmentManager fm) {
		super(fm);
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list gives no pages at all, not even the submit page; five questions
		// give six pages.
		int count = 0;
		if (mList != null && mList.size() > 0) {
			// 题目总数加上最后递交页
			count = mList.size() + 1;
		}
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		// Positions 0 to size-1 are questions; the position equal to size is the submit page.
		if (position < mList.size()) {
			LogUtil.e("--");
			LogUtil.e("--");
			LogUtil.e("当前是mList中的第" + "position:" + position);
			fragment = AssessmentQuestionFragment.getInstance(position);
		} else {
			fragment = AssessmentSubmitFragment.getInstance(position);
		}
		return fragment;
	}

}
