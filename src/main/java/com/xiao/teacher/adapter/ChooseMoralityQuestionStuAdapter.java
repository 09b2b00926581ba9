/*
 * Shows the students who can be picked for a morality spot-check question or recitation, one row
 * per student with their name. Each row reads its student's completion status. Status "0" shows a
 * checkbox whose tick mirrors whether the student is in the shared selection list. Status "1"
 * hides the checkbox and shows a status label instead. The adapter only reads that selection list,
 * so the caller must change it and then refresh the list.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralityQuestionStuBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择品德抽查提问/抽背学生
 */
public class ChooseMoralityQuestionStuAdapter extends MyBaseAdapter {
	private List<MoralityQuestionStuBean> list;
	/**
	 * The caller owns this list of already-picked students, and getView only tests membership in
	 * it.
	 */
	private List<MoralityQuestionStuBean> checkList;

	public ChooseMoralityQuestionStuAdapter(Context context , List<MoralityQuestionStuBean> list ,List<MoralityQuestionStuBean> checkList){
		super(context, list);
		this.list = list;
		this.checkList =checkList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_choose_morality_que_stu, parent ,false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MoralityQuestionStuBean item = list.get(position);
		holder.item_tvName.setText(item.getStudentName());
		String state=item.getCompletedStatus();
		// Only "0" and "1" are matched. Any other status leaves the row's visibility as the
		// recycled view last had it.
		if(state.equals("0")){
			//状态为未提问
			holder.item_child_cb.setVisibility(View.VISIBLE);
			holder.item_state.setVisibility(View.GONE);
			// contains relies on MoralityQuestionStuBean.equals, so a picked student matches a row
			// only if the two beans compare equal.
			if(!(checkList.contains(item))){
				holder.item_child_cb.setChecked(false);
			}else{
				holder.item_child_cb.setChecked(true);
			}
		}else if(state.equals("1")){
			holder.item_child_cb.setVisibility(View.GONE);
			holder.item_state.setVisibility(View.VISIBLE);

		}
		
		return convertView;
	}


	private static class ViewHolder {
		@ViewInject(R.id.item_child_cb)
		CheckBox item_child_cb;
		@ViewInject(R.id.item_child_tvName)
		TextView item_tvName;
		@ViewInject(R.id.item_state)
		TextView item_state;
	}

}
