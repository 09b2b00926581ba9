/*
 * Builds the option rows of a multiple-choice assessment question. Each row shows a checked or
 * unchecked icon from the item's check flag and a label made of the option and its text.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AssessQuestionListDefault.AssessQuestionItems;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 测评选择题的选项适配器
 */
public class AssessmentQuestionOptionAdapter extends MyBaseAdapter {
	private Context context;
	private List<AssessQuestionItems> list;

	public AssessmentQuestionOptionAdapter(Context context,
			List<AssessQuestionItems> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_option_assess_question, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AssessQuestionItems bean = list.get(position);
		// Both branches set the icon, so a recycled row always shows the current item's state.
		if (bean.isCheck()) {
			holder.item_chk.setBackgroundResource(R.drawable.icon_question_sel_yes);
		} else {
			holder.item_chk.setBackgroundResource(R.drawable.icon_question_sel_no);
		}
		// The label is built as option, then a period, then the text; an option "A" with text
		// "Yes" shows as "A.Yes".
		holder.item_txt.setText(bean.getOption()+"."+bean.getTxt());
		
		return convertView;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_chk)
		ImageView item_chk;
		@ViewInject(R.id.item_txt)
		TextView item_txt;
	}
}
