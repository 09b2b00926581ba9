/*
 * Binds substitute-course entries into rows that show the class name, the course name and the
 * lesson count. The isDetail flag set at construction decides for every row whether the substitute
 * teacher's name is shown.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SubstituteCourses;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SubstituteCoursesAdapter extends MyBaseAdapter {
    private List<SubstituteCourses> mList;
    private Context context;
    private boolean isDetail;
    public SubstituteCoursesAdapter(Context context, List<SubstituteCourses> list,boolean isDetail) {
        super(context, list);
        mList =list;
        this.context =context;
        this.isDetail =isDetail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating against the parent without attaching it lets the row use the parent's
            // layout params; the list itself adds the row later.
            convertView = layoutInflater.inflate(R.layout.item_substitute_courses, parent,
                    false);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SubstituteCourses course =mList.get(position);
        // A null entry skips all binding, so a recycled row keeps whatever it showed before.
        if(course!=null){
            CommonUtil.setTvContent(viewHolder.tvClassName,course.getClassName());
            // The count gets the unit suffix appended, so 3 is shown as "3课时".
            CommonUtil.setTvContent(viewHolder.tvTime,course.getCourseNum()+"课时");
            CommonUtil.setTvContent(viewHolder.tvCourseName,course.getCourseName());
            // In detail mode the teacher column is hidden. Otherwise it is made visible again,
            // because a recycled view may have been hidden before.
            if (isDetail) {
                viewHolder.tvTeacherName.setVisibility(View.GONE);
            }else {
                viewHolder.tvTeacherName.setVisibility(View.VISIBLE);
                CommonUtil.setTvContent(viewHolder.tvTeacherName,course.getSubstituteTchName());
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvClassName)
        TextView tvClassName;
        @ViewInject(R.id.tvCourseName)
        TextView tvCourseName;
        @ViewInject(R.id.tvTime)
        TextView tvTime;
        @ViewInject(R.id.tvTeacherName)
        TextView tvTeacherName;
    }
}
