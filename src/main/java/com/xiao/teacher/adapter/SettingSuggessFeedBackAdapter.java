/*
 * Lists feedback messages, switching each row between two arrangements of the same item view. A
 * row whose msgType text is empty shows the feedback time, the content with the "我的意见反馈: " prefix
 * and the explanation view, and hides the reply views. A row whose msgType parses to 1 does the
 * opposite and colors the "管理员回复: " label of the reply. Both branches set every visibility
 * explicitly because rows are recycled.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.SettingSuggessFeedBackBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 反馈内容列表
 */

public class SettingSuggessFeedBackAdapter extends MyBaseAdapter {

    /**
     * The same list is given to the base adapter; each bean is one message.
     */
    private List<SettingSuggessFeedBackBean> resList;
    /**
     * 接口解析来的字符，用于判断数据样式
     */
    private int msgType;
    /**
     * This field is overwritten on every bind with the current row's parsed value. It therefore
     * holds only the most recently bound row's type and is not per-row state.
     */
    public SettingSuggessFeedBackAdapter(Context context, List<SettingSuggessFeedBackBean> resList) {

        super(context, resList);
        this.resList = resList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {

            viewHolder = new ViewHolder();

            // Inflating against parent with attachToRoot false lets the item root's layout params
            // apply while the list attaches the view itself.
            convertView = layoutInflater.inflate(R.layout.item_setting_suggess, parent, false);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        SettingSuggessFeedBackBean bean = resList.get(position);
        if (bean != null) {

            if (!TextUtils.isEmpty(bean.getMsgType())) {

                // The type arrives as text and is parsed to an int before it is compared.
                msgType = Integer.valueOf(bean.getMsgType());

                if (msgType == 1) {

                    viewHolder.textView_feedback_time.setVisibility(View.GONE);
                    viewHolder.textView_feedback_content.setVisibility(View.GONE);
                    viewHolder.textView_explain.setVisibility(View.GONE);
                    viewHolder.textView_reply_time.setVisibility(View.VISIBLE);
                    viewHolder.textView_reply_content.setVisibility(View.VISIBLE);

                    viewHolder.textView_reply_time.setText(bean.getCreateDate());

                    String contents = "管理员回复: " + bean.getMsg();

                    SpannableString spannableString = new SpannableString(contents);
                    // The span 0 to 6 covers exactly the six characters "管理员回复:". Only the label
                    // is colored, not the following space or the message.
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.setting_blue)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.textView_reply_content.setText(spannableString);

                }

            } else {

                viewHolder.textView_feedback_time.setVisibility(View.VISIBLE);
                viewHolder.textView_feedback_content.setVisibility(View.VISIBLE);
                viewHolder.textView_explain.setVisibility(View.VISIBLE);
                viewHolder.textView_reply_time.setVisibility(View.GONE);
                viewHolder.textView_reply_content.setVisibility(View.GONE);

                viewHolder.textView_feedback_time.setText(bean.getCreateDate());
                // The user's own feedback gets its prefix with no color span.
                viewHolder.textView_feedback_content.setText("我的意见反馈: " + bean.getMsg());

            }

        }
        return convertView;
    }

    private static class ViewHolder{
        @ViewInject(R.id.textView_feedback_time)
        TextView textView_feedback_time;//投诉时间
        @ViewInject(R.id.textView_feedback_content)
        TextView textView_feedback_content;//投诉内容
        @ViewInject(R.id.textView_explain)
        TextView textView_explain;//返回消息

        @ViewInject(R.id.textView_reply_time)
        TextView textView_reply_time;//回复时间
        @ViewInject(R.id.textView_reply_content)
        TextView textView_reply_content;//管理员回复

    }
}
