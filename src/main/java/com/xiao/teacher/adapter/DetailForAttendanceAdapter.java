/*
 * Lists the students of an attendance detail with name, sex and check status, using one status
 * text color for all rows, chosen by the flag given at construction.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AttendanceDetailChild;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForAttendanceAdapter extends MyBaseAdapter{
	
	private List<AttendanceDetailChild> list;
    /**
     * 0 colors the status text blue and 1 colors it red; any other value keeps the layout's own
     * color.
     */
    private int flag;
    private Context context;
	
	private static class ViewHolder{
        @ViewInject(R.id.item_tvName)
        TextView item_tvName;
        @ViewInject(R.id.item_tvSex)
        TextView item_tvSex;
        @ViewInject(R.id.item_tvState)
        TextView item_tvState;
    }
	
	public DetailForAttendanceAdapter(Context context,
									List<AttendanceDetailChild> list,
									int flag) {
		super(context, list);
       this.list =list;
       this.flag = flag;
       this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_fragment_attendance_detail,null);
			x.view().inject(holder,convertView);

            //根据flag设置文字颜色
            switch (flag){
                case 0:
					holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_personal_blue_text));
                    break;
                case 1:
					holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_red));
                    break;
            }

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Name, sex and status are rebound on every call since convertView may hold another
        // student's row.
        AttendanceDetailChild item = list.get(position);
        holder.item_tvName.setText(item.getStudentName());
        holder.item_tvSex.setText(item.getSex());
        holder.item_tvState.setText(item.getCheckStatus());
		return convertView;
	}



}
