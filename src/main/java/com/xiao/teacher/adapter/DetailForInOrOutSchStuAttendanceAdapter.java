/*
 * Lists one student's in/out-of-school check records with time, entry type, normal or abnormal
 * state and a round photo. Tapping a photo is passed to the OnClickHeadListener given at
 * construction; the adapter is the single click listener for every photo and tells rows apart by
 * the row position stored as the photo's tag.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.InOrOutSchStuAttendanceDetail;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DetailForInOrOutSchStuAttendanceAdapter extends MyBaseAdapter implements View.OnClickListener{

    private List<InOrOutSchStuAttendanceDetail> list;
    private Context context;
    private OnClickHeadListener listener;

    /**
     * openHead receives the tapped photo view; its getTag() returns the Integer row position set
     * in getView.
     */
    public interface OnClickHeadListener{
        void openHead(View view);
    }

    private static class ViewHolder {
        @ViewInject(R.id.item_tvTime)
        TextView item_tvTime;
        @ViewInject(R.id.item_tvType)
        TextView item_tvType;
        @ViewInject(R.id.item_tvState)
        TextView item_tvState;
        @ViewInject(R.id.itemHead)
        ImageView item_ivHead;
    }

    public DetailForInOrOutSchStuAttendanceAdapter(Context context, List<InOrOutSchStuAttendanceDetail> list, OnClickHeadListener listener) {
        super(context, list);
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_in_or_out_sch_stu_detail, null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InOrOutSchStuAttendanceDetail item = list.get(position);
        holder.item_tvTime.setText(item.getCheckTime());

        //进离校的类型
        String type = item.getType();
        // Type "0" is labeled "进校" and type "10" is labeled "离校".
        if (type.equals("0")) {
            holder.item_tvType.setText("进校");
        } else if (type.equals("10")){
            holder.item_tvType.setText("离校");
        }

        //正常异常的状态
        String isnormal = item.getIsnormal();
        // Isnormal "0" shows "正常" in color_personal_blue_end and "1" shows "异常" in
        // color_rank_state_f.
        if (isnormal.equals("0")) {
            holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_personal_blue_end));
            holder.item_tvState.setText("正常");
        } else if (isnormal.equals("1")) {
            holder.item_tvState.setTextColor(context.getResources().getColor(R.color.color_rank_state_f));
            holder.item_tvState.setText("异常");
        }

        //进离校照片
        String url = item.getReceiverImg();
        // The record's photo URL is passed to ImageLoaderUtils along with the head view and a
        // default student icon resource.
        ImageLoaderUtils.newInstance().displayRound(url,holder.item_ivHead,R.drawable.img_hx_icon_single_stu);
        holder.item_ivHead.setOnClickListener(this);
        // The tag is rewritten on every bind, so a recycled photo view reports the position it
        // currently shows rather than the one it was created for.
        holder.item_ivHead.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Forwards the tapped view unchanged; the listener recovers the position from its tag.
        listener.openHead(v);
    }
}
