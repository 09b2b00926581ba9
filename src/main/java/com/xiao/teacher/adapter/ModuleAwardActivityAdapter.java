/*
 * Builds one row per AwardModel with title, message, student name and time. The teacher's name is
 * added only when the award's teacher is not the viewing teacher given by teacherId.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AwardModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 模块更多详情的Adapter
 * 
 */
public class ModuleAwardActivityAdapter extends MyBaseAdapter {
	private List<AwardModel> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Compared against each item's getTeacherId() to decide whether the teacher line is filled.
	 */
	private int teacherId;

	public ModuleAwardActivityAdapter(Context context, List<AwardModel> list, int teacherId) {
		super(context, list);
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.teacherId=teacherId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_more_award_activity, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AwardModel detail = list.get(position);
		holder.title.setText(detail.getTitle());
		// The student line is a string-resource label followed by the student name.
		holder.student.setText(context.getResources().getString(R.string.lable_item_more_award_activity_student)+ detail.getStudentName());
		holder.time.setText(detail.getTime());
		// With teacherId 5, an item from teacher 7 shows the label plus that teacher's name, while
		// an item from teacher 5 gets an empty string. Clearing the text matters because a
		// recycled view would otherwise keep the previous row's name.
		if (teacherId!=detail.getTeacherId()){
			holder.teacher.setText(context.getResources().getString(R.string.lable_item_more_award_activity_teacher)+ detail.getTeacherName());
		}else {
			holder.teacher.setText("");
		}
		holder.msg.setText(detail.getMsg());
		return convertView;
	}
	private static class ViewHolder {
		@ViewInject(R.id.title)
		TextView title;
		@ViewInject(R.id.msg)
		TextView msg;
		@ViewInject(R.id.student)
		TextView student;
		@ViewInject(R.id.teacher)
		TextView teacher;
		@ViewInject(R.id.time)
		TextView time;
	}
}
