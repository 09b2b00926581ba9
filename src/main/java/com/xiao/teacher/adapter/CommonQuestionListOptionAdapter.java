/*
 * Shows the answer options of a question as list rows, each with a checked or unchecked icon and a
 * label built from the option letter and its text. getView reuses the ViewHolder kept in the row's
 * tag, so xUtils injection runs only when a row is first inflated, while the icon and label are
 * rebound from the item on every call.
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

public class CommonQuestionListOptionAdapter extends MyBaseAdapter {
    private List<MoralityQuestionListDefault.QuestionItems> list ;
    private Context context;
    private static class ViewHolder{
        @ViewInject(R.id.item_chk)
        ImageView item_chk;
        @ViewInject(R.id.item_txt)
        TextView item_txt;
    }
    public CommonQuestionListOptionAdapter(Context context,
		List<MoralityQuestionListDefault.QuestionItems> list) {
		super(context, list);
		this.list= list;
		this.context = context;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		    final int pos = position;
            ViewHolder holder=null;
            if(convertView==null){
            	holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_list_morality_question_detail, parent, false);
                // Injection fills the holder before it is stored as the tag, so recycled rows hand
                // back a populated holder.
                x.view().inject(holder,convertView);
                convertView.setTag(holder);
            }
            else{
            	holder = (ViewHolder)convertView.getTag();
            }
            MoralityQuestionListDefault.QuestionItems bean = list.get(pos);
            // Both branches set a background, so a recycled row never keeps the previous item's
            // icon.
            if(bean.isCheck()) {
             holder.item_chk.setBackgroundResource(R.drawable.icon_question_sel_yes);
            } else {
             holder.item_chk.setBackgroundResource(R.drawable.icon_question_sel_no);	
            }
            // An item with option "A" and text "Yes" is shown as "A.Yes".
            holder.item_txt.setText(bean.getOption()+"."+bean.getTxt());
            return convertView;
    }    

}
