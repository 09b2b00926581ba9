/*
 * Binds TchCheckQuestionBean rows into item_tch_check_question views, one view per bean. Each row
 * shows the earliest and latest values, the week value and the bean's time list joined into one
 * line. Only the first row shows the extra textView_isShow label. Views are recycled through a
 * ViewHolder whose fields xUtils injects from the layout, and the holder is kept in the view's
 * tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TchCheckQuestionBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TchCheckQuestionAdapter extends MyBaseAdapter {
    private List<TchCheckQuestionBean> mList;

    public TchCheckQuestionAdapter(Context context, List<TchCheckQuestionBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and injection run only when the list hands over no recycled view. Otherwise
        // the holder stored in the tag is reused, so the view lookups happen once per view, not
        // once per bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_tch_check_question, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TchCheckQuestionBean tchCheckQuestionBean = mList.get(position);
        // Visibility is set in both branches because a recycled view that last showed row 0 would
        // otherwise keep the label visible at another position.
        if (position == 0){
            holder.textView_isShow.setVisibility(View.VISIBLE);
        }else {
            holder.textView_isShow.setVisibility(View.GONE);
        }
        if (tchCheckQuestionBean != null) {
            holder.textView_start.setText(tchCheckQuestionBean.getEarliest());
            holder.textView_end.setText(tchCheckQuestionBean.getLatest());
            holder.textView_week.setText(tchCheckQuestionBean.getWeek());
            // Each time gets two trailing spaces, so ["08:00", "17:30"] becomes "08:00  17:30  ",
            // trailing gap included. An empty time list gives an empty string.
            String workTimes = "";
            for (int i =0;i<tchCheckQuestionBean.getTimeList().size();i++){
                String  workTime=tchCheckQuestionBean.getTimeList().get(i)+"  ";
                 workTimes=workTimes + workTime;
            }
            holder.textView_time.setText(workTimes);
        }
        return convertView;
    }

    /**
     * Each field is filled by x.view().inject from the view with the id named in its annotation
     * inside item_tch_check_question.
     */
    private static class ViewHolder {
        @ViewInject(R.id.textView_start)
        private TextView textView_start;
        @ViewInject(R.id.textView_end)
        private TextView textView_end;
        @ViewInject(R.id.textView_week)
        private TextView textView_week;
        @ViewInject(R.id.textView_time)
        private TextView textView_time;
        @ViewInject(R.id.textView_isShow)
        private TextView textView_isShow;
    }

}
