/*
 * Binds each record to one row of item_student_record, filling four text views from the bean and
 * picking the row icon from the record string fixed at construction. The adapter keeps its own
 * reference to the list it also hands to MyBaseAdapter and reads entries from it by position. Row
 * views are reused: the holder is created and injected once per inflated view and found again
 * through the view tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.StudentRecordListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 奖惩、评语、积分记录adapter
 */
public class ModuleStudentRecordAdapter extends MyBaseAdapter {
    private Context context;
    private List<StudentRecordListBean> mList;
    /**
     * Chosen once for the whole list rather than per entry: "0" gives the breach icon, "1" the
     * evaluate icon, and any other value the reward icon.
     */
    private String record;

    public ModuleStudentRecordAdapter(Context context, List<StudentRecordListBean> list, String record) {
        super(context, list);
        mList = list;
        this.context = context;
        this.record = record;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_student_record, parent, false);
            // xUtils fills each @ViewInject field of the holder with the view of that id inside
            // the newly inflated row; storing the holder as the tag lets reused rows skip both
            // inflation and lookup.
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final StudentRecordListBean listBean = mList.get(position);
        viewHolder.item_studentRecord_textView_name.setText(listBean.getMsg());
        viewHolder.item_studentRecord_textView_date.setText(listBean.getCreateDate());
        viewHolder.item_studentRecord_textView_description.setText(listBean.getTitle());
        viewHolder.item_studentRecord_textView_count.setText(listBean.getMark());
        // Calling equals on the literal keeps a null record from throwing; null falls through to
        // the reward icon.
        if ("0".equals(record)) {
            viewHolder.imageView_icon.setImageResource(R.drawable.icon_breach_record);
        } else if ("1".equals(record)) {
            viewHolder.imageView_icon.setImageResource(R.drawable.icon_evaluate_record);
        } else {
            viewHolder.imageView_icon.setImageResource(R.drawable.icon3_reward_record);
        }

        return convertView;
    }

    /**
     * 加载item下标
     */
    private static class ViewHolder {
        @ViewInject(R.id.item_studentRecord_textView_name)
        TextView item_studentRecord_textView_name;               //名称
        @ViewInject(R.id.item_studentRecord_textView_date)
        TextView item_studentRecord_textView_date;               //日期
        @ViewInject(R.id.item_studentRecord_textView_description)
        TextView item_studentRecord_textView_description;        //描述
        @ViewInject(R.id.item_studentRecord_textView_count)
        TextView item_studentRecord_textView_count;              //数量 次数 分数
        @ViewInject(R.id.imageView_icon)
        ImageView imageView_icon;
    }
}
