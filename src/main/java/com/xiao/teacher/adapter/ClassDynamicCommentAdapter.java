/*
 * Binds ClassDynamicCommentModel comments to rows of one layout, reusing rows through a ViewHolder
 * kept in the view tag. getView fills the avatar, name line, time, text and delete button. The
 * delete button reports the row position to the DynamicCommentOnClickInterface given through
 * setDynamicOnClickInterface. A comment with commentType "0" shows only the commenter's name; any
 * other type shows commenter, reply word and replied-to name in separate colors.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassDynamicCommentModel;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassDynamicCommentAdapter extends MyBaseAdapter {

    private List<ClassDynamicCommentModel> list;
    private Context context;

    DynamicCommentOnClickInterface dynamicOnClickInterface;

    public ClassDynamicCommentAdapter(Context context, List<ClassDynamicCommentModel> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_dynamic_comment, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // viewWhite appears only in the first row; both branches set it because recycled rows
        // carry over the previous visibility.
        if(position==0){
            holder.viewWhite.setVisibility(View.VISIBLE);
        }else {
            holder.viewWhite.setVisibility(View.GONE);
        }
        final ClassDynamicCommentModel item = (ClassDynamicCommentModel) getItem(position);
        setOnClickListen(holder,position);
        // A null or empty head URL sets the default avatar directly instead of calling the image
        // loader.
        if(!TextUtils.isEmpty(item.getHeadUrl())){
            ImageLoaderUtils.newInstance().displayRound(item.getHeadUrl(),holder.itemHead,R.drawable.img_hx_icon_single);
        }else {
            holder.itemHead.setImageDrawable(context.getResources().getDrawable(R.drawable.img_hx_icon_single));
        }
        if(item.getCommentType().equals("0")){
            holder.itemTeacherName.setText(item.getCommentName());
            holder.itemTeacherName.setTextColor(context.getResources().getColor(R.color.color_personal_blue_text));
        }else {
            // Builds commenter + reply word + replied-to name and colors three ranges. With a
            // two-character commenter name and a three-character reply name, the spans cover
            // [0,2), [2,4) and [4,7); the first and last share one color.
            String commentName=item.getCommentName();
            String replyName=item.getReplyName();
            String replyPrefix=commentName+"回复";
            String sbstr=commentName+"回复"+replyName;
            SpannableStringBuilder sp = new SpannableStringBuilder(sbstr);
            sp.setSpan(new ForegroundColorSpan(-14573334), 0,commentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(-13421773), commentName.length(),replyPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(-14573334), replyPrefix.length(),sbstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.itemTeacherName.setText(sp);
        }
        holder.itemTime.setText(item.getCreateDate());
        holder.itemMsg.setText(item.getCommentMsg());
        // A null delete flag is treated like any value other than "yes" and hides the button.
        if(item.getIsCanDel()!=null&&item.getIsCanDel().equals("yes")){
            holder.itemDel.setVisibility(View.VISIBLE);
        }else {
            holder.itemDel.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only itemDel gets this listener; it is rebound on each getView so the captured position
     * stays current.
     */
    private void setOnClickListen(ViewHolder holder, final int position) {
        View.OnClickListener onClick=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.itemDel:
                        if(dynamicOnClickInterface!=null){
                            dynamicOnClickInterface.delComment(position);
                        }
                        break;
                }
            }
        };
        holder.itemDel.setOnClickListener(onClick);
    }

    public DynamicCommentOnClickInterface getDynamicOnClickInterface() {
        return dynamicOnClickInterface;
    }

    public void setDynamicOnClickInterface(DynamicCommentOnClickInterface dynamicOnClickInterface) {
        this.dynamicOnClickInterface = dynamicOnClickInterface;
    }

    public static class ViewHolder {
        @ViewInject(R.id.itemHead)
        ImageView itemHead;
        @ViewInject(R.id.itemTeacherName)
        TextView itemTeacherName;
        @ViewInject(R.id.itemTime)
        TextView itemTime;
        @ViewInject(R.id.itemMsg)
        TextView itemMsg;
        @ViewInject(R.id.itemDel)
        TextView itemDel;
        @ViewInject(R.id.viewWhite)
        View viewWhite;
    }

    /**
     * Receiver for comment deletion; while it is unset, delete clicks do nothing.
     */
    public interface DynamicCommentOnClickInterface{
        void delComment(int position);
    }
}
