/*
 * Shows the students already chosen as rule targets in a top strip, each with their name, class
 * and a delete icon. A tap on the delete icon reports the row position to the given listener. The
 * listener is expected to remove that student from the shared list and refresh this adapter.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.api.CommonClickOneViewListener;
import com.xiao.teacher.bean.RuleObjInStudent;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择规则对象，顶部我选择的学生列表
 */
public class ChooseRuleObjInStudentTopAdapter extends MyBaseAdapter {
	/**
	 * This is the same list reference as the one passed to the superclass, so changes by the
	 * caller show after notifyDataSetChanged.
	 */
	private List<RuleObjInStudent> mList;// 我已选择的学生列表
	private CommonClickOneViewListener deleteListener;// 删除按钮的监听

	public ChooseRuleObjInStudentTopAdapter(Context context, List<RuleObjInStudent> list,
                                            CommonClickOneViewListener deleteListener) {
		super(context, list);
		mList = list;
		this.deleteListener = deleteListener;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_rule_obj_my_choose_student,
					parent, false);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RuleObjInStudent item = mList.get(position);
		CommonUtil.setTvContent(holder.tvStuName, item.getStudentName());
		CommonUtil.setTvContent(holder.tvClassName, item.getClassName());
		// The listener is rebuilt on every bind so the captured position matches the student now
		// shown in the recycled row.
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteListener.clickView(position);
			}
		});
		return convertView;
	}

	/**
	 * Fields are filled by xUtils injection from the ids in item_rule_obj_my_choose_student.
	 */
	private class ViewHolder {
		@ViewInject(R.id.lLayoutContent)
		LinearLayout lLayoutContent;
		@ViewInject(R.id.tvStuName)
		TextView tvStuName;
		@ViewInject(R.id.tvClassName)
		TextView tvClassName;
		@ViewInject(R.id.ivDelete)
		ImageView ivDelete;
		@ViewInject(R.id.viewCenter)
		View viewCenter;
	}

}
