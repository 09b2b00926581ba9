/*
 * Lists the students of one class with each student's read or confirmation state, taking rows from
 * the list given to the constructor and the inflater from MyBaseAdapter. Rows are recycled through
 * a holder filled by xUtils injection. Each bind picks a state string and color from the student's
 * isRead value and the adapter's needConfirm mode.
 */
package com.xiao.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.LookupReleaseObjectOfClass;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LookupReleaseObjectOfClassAdapter extends MyBaseAdapter {

    private List<LookupReleaseObjectOfClass> list;

    private Context context;

    private String needConfirm;//"0"为只需查看就行  "1"需要点击确认

    public LookupReleaseObjectOfClassAdapter(Context context, List<LookupReleaseObjectOfClass> list, String needConfirm) {
        super(context, list);
        this.list = list;
        this.context = context;
        this.needConfirm = needConfirm;
    }


    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // A new row is inflated and injected once, then found again through its tag when recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.item_lookupobject_ofclass, null);
            x.view().inject(holder, convertView);//注入View
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LookupReleaseObjectOfClass student = list.get(position);
        String studentName = student.getStudentName();
        String state = student.getIsRead();

        holder.item_tvName.setText(studentName);

        // State is judged by its last character. A value ending in "0" shows as not read or not
        // confirmed in red, and one ending in "1" shows as read or confirmed in thin black. Any
        // other ending sets neither text nor color, so the row keeps whatever it already showed.
        if (state.endsWith("0")) {
            // needConfirm "0" picks the not-read string and "1" the not-confirmed one.
            switch (needConfirm) {
                case "0":
                    holder.item_tvState.setText(R.string.label_not_read);
                    break;
                case "1":
                    holder.item_tvState.setText(R.string.label_not_sure);
                    break;
            }
            holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_read_red));
        } else if (state.endsWith("1")) {
            switch (needConfirm) {
                case "0":
                    holder.item_tvState.setText(R.string.label_read);
                    break;
                case "1":
                    holder.item_tvState.setText(R.string.label_sure);
                    break;
            }
            holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_thin_black1));
        }

        return convertView;
    }


    private static class ViewHolder {
        @ViewInject(R.id.item_tvStudentName)
        TextView item_tvName;

        @ViewInject(R.id.item_tvStudentState)
        TextView item_tvState;
    }


}
