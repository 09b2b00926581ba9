/*
 * Builds the grid of question numbers on the assessment submit page. Each number is colored blue
 * or grey depending on whether that question has an answer, with the check depending on the
 * question type. Tapping a number posts an event through EventBusUtil that moves the question
 * pager to that question.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.CustomAssessSubmitChild;
import com.xiao.teacher.util.EventBusUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 测评提交适配器
 */
public class AssessmentSubmitAdapter extends MyBaseAdapter {
	private Context context;
	private List<CustomAssessSubmitChild> mList;

	public AssessmentSubmitAdapter(Context context,
			List<CustomAssessSubmitChild> mList) {
		super(context, mList);
		this.mList = mList;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.item_grid_assessment_submit, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CustomAssessSubmitChild bean = mList.get(position);
		// The empty string concatenation turns the numeric index into text.
		holder.item_txt.setText(bean.getIndex() + "");

		String type = bean.getQuestionType();
		// For type "0", a question counts as answered only if both the result and the stats number
		// are non-empty.
		if (type.equals("0")) {
			if (!TextUtils.isEmpty(bean.getResult())
					&& !TextUtils.isEmpty(bean.getStatsNum())) {
				// 选有答案
				holder.item_txt.setTextColor(context.getResources().getColor(
						R.color.thin_text_blue));
			} else {
				// 选中无答案
				holder.item_txt.setTextColor(context.getResources().getColor(
						R.color.color_thin_gray999));
			}
		} else if (type.equals("1")) {
			// For type "1", only the stats number decides whether the question counts as answered.
			if (!TextUtils.isEmpty(bean.getStatsNum())) {
				// 文有答案
				holder.item_txt.setTextColor(context.getResources().getColor(
						R.color.thin_text_blue));
			} else {
				// 文无答案
				holder.item_txt.setTextColor(context.getResources().getColor(
						R.color.color_thin_gray999));
			}
		}

		// A new listener is attached on every bind, which replaces the one from the row's previous
		// position.
		holder.item_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 跳转到对应题目页
				EventBusUtil
						.postToAssessQuestionSetCurrentItem(mList.get(position).getIndex() - 1);
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_txt)
		TextView item_txt;
	}
}
