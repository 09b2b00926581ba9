/*
 * Binds PersonalInformationChildListBean entries into item_tch_detail rows that show a name, a
 * message and a gain date. Beside each row is a circular point drawable: the first row's point is
 * the green circle and every later row's is the gray one. Rows reuse an xUtils-injected ViewHolder
 * stored in the view tag.
 */
package com.xiao.teacher.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.PersonalInformationChildListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TchDetailCareerAdapter extends MyBaseAdapter {

    private List<PersonalInformationChildListBean>  list;

    public TchDetailCareerAdapter(Context context, List<PersonalInformationChildListBean> list) {
        super(context, list);
        this.list=list;
    }
    /**
     * setBackground(Drawable) exists from API 16, which this annotation declares to lint.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            // Inflating with the parent and attachToRoot false gives the row layout params from
            // the parent without attaching it here.
            convertView=layoutInflater.inflate(R.layout.item_tch_detail,parent,false);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        PersonalInformationChildListBean tchDetailBean =list.get(position);
        // Both branches set the drawable, so a recycled view that showed row 0 does not keep the
        // green point.
        if (position==0){
            viewHolder.textView_point.setBackground(context.getResources().getDrawable(R.drawable.shape_green_circle));
        }else {
            viewHolder.textView_point.setBackground(context.getResources().getDrawable(R.drawable.shape_gral_circle));

        }
        // Text is bound only for non-null entries; the point drawable is set for every position.
        if (tchDetailBean!=null){
            viewHolder.textView_eva_name.setText(tchDetailBean.getName());
            viewHolder.textView_stu_names.setText(tchDetailBean.getMsg());
            viewHolder.textView_time.setText(tchDetailBean.getGainDate());

        }
        return convertView;
    }
    /**
     * Each field is injected by xUtils from the view with the id in its annotation inside
     * item_tch_detail.
     */
    private static class ViewHolder {
        @ViewInject(R.id.textView_point)
        private TextView textView_point;
        @ViewInject(R.id.textView_eva_name)
        private TextView textView_eva_name;
        @ViewInject(R.id.textView_stu_names)
        private TextView textView_stu_names;
        @ViewInject(R.id.textView_time)
        private TextView textView_time;

    }
}
