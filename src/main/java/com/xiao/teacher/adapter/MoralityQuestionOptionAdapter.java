/*
 * Lists the answer options of one question, showing a checked or unchecked marker and an option
 * label for each. Selection state lives in each item's isCheck flag. The adapter only reads that
 * flag, so a change in selection shows after the list is redrawn.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MoralityQuestionListDefault;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MoralityQuestionOptionAdapter extends MyBaseAdapter {
    private Context context;
    private List<MoralityQuestionListDefault.QuestionItems> list;

    public MoralityQuestionOptionAdapter(Context context, List<MoralityQuestionListDefault.QuestionItems> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_list_morality_question, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The marker is set in both branches below, so a recycled row never keeps the previous
        // option's checked state.
        MoralityQuestionListDefault.QuestionItems item = list.get(position);
        //更新当前的题目选项状态
        if (item.isCheck()) {
            holder.item_chk.setBackgroundResource(R.drawable.icon_question_sel_yes);
        } else {
            holder.item_chk.setBackgroundResource(R.drawable.icon_question_sel_no);
        }
        // The label joins the option code and its text with a dot, so option "A" with text "Yes"
        // shows as "A.Yes".
        holder.item_txt.setText(item.getOption() + "." + item.getTxt());

        return convertView;
    }


    private static class ViewHolder {
        @ViewInject(R.id.item_chk)
        ImageView item_chk;//是否选中项
        @ViewInject(R.id.item_txt)
        TextView item_txt;//选项描述
    }

}
