/*
 * Binds one student's row in a grade detail list: student code, name, grade and rank. The rank
 * area shows only when isRank is "0". Ranks 1 to 3 show a badge image in place of text, and any
 * other rank shows as plain text.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.GradeDetailChildBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GradeDetailAdapter extends MyBaseAdapter {
	private List<GradeDetailChildBean> list;
	private String isRank;// "0" 显示排名

	public GradeDetailAdapter(Context context, List<GradeDetailChildBean> list, String isRank) {
		super(context, list);
		this.list = list;
		this.isRank = isRank;
	}

	private static class ViewHolder {
		@ViewInject(R.id.tv_num)
		private TextView tv_num;
		@ViewInject(R.id.tv_name)
		private TextView tv_name;
		@ViewInject(R.id.tv_grade)
		private TextView tv_grade;
		@ViewInject(R.id.tv_rank)
		private TextView tv_rank;
		@ViewInject(R.id.rl_rank)
		private RelativeLayout rl_rank;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.layoutInflater.inflate(R.layout.item_grade_detail, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//判断是否显示排名
		if ("0".equals(isRank)) {
			holder.rl_rank.setVisibility(View.VISIBLE);
		} else {
			holder.rl_rank.setVisibility(View.GONE);
		}

		//刷新ui
		holder.tv_rank.setText("");
		holder.tv_rank.setBackgroundResource(Color.parseColor("#00000000"));
		GradeDetailChildBean item = list.get(position);
		// Ranks "1" to "3" show only a badge with empty text, while a rank such as "4" shows the
		// text 4 with no background.
		if ("1".equals(item.getRank())) {
			holder.tv_rank.setBackgroundResource(R.drawable.img_grade_rank_1);
		} else if ("2".equals(item.getRank())) {
			holder.tv_rank.setBackgroundResource(R.drawable.img_grade_rank_2);
		} else if ("3".equals(item.getRank())) {
			holder.tv_rank.setBackgroundResource(R.drawable.img_grade_rank_3);
		} else {
			holder.tv_rank.setText(item.getRank());
		}
		holder.tv_name.setText(item.getStudentName());
		holder.tv_grade.setText(item.getGrade());
		holder.tv_num.setText(item.getStudentCode());

		return convertView;
	}
}
