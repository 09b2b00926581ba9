/*
 * Binds a list of parents into rows that show the relation, name and phone number, each with a
 * call action and a chat action. The adapter reads from the same list it passes to its base class,
 * and every bind rewires the row's two click targets to the current item. The call target opens an
 * action sheet that dials the number; the chat target hands the parent's talk id and name to
 * Utils.hxToChat.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.Parent;
import com.xiao.teacher.util.MesssageUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Relies on the inherited context and layoutInflater fields of MyBaseAdapter.
 */
public class StudentDetailParentInfoAdapter extends MyBaseAdapter {
    private List<Parent> list;

    public StudentDetailParentInfoAdapter(Context context, List<Parent> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_student_detail_parent_info, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The listeners below capture this item, so they are set again on every bind; otherwise a
        // recycled row would act for the parent it showed before.
        final Parent item = list.get(position);
        // A relation such as "Father" is shown as "(Father)". An empty or null relation clears the
        // text so that a recycled row does not keep the old value.
        if(!TextUtils.isEmpty(item.getRelation())) {
            viewHolder.tvRelation.setText("("+item.getRelation()+")");
        } else {
            viewHolder.tvRelation.setText("");
        }
        viewHolder.tvName.setText(item.getParentName());
        viewHolder.tvNumber.setText(item.getPhone());
        viewHolder.llCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetDialog(item.getPhone());
            }
        });
        viewHolder.llSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The talk id is concatenated with an empty string to turn it into the String that
                // hxToChat takes.
                Utils.hxToChat(context, item.getTalkId()+"",item.getParentName());
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tvRelation)
        TextView tvRelation;
        @ViewInject(R.id.tvName)
        TextView tvName;
        @ViewInject(R.id.tvNumber)
        TextView tvNumber;
        @ViewInject(R.id.llCallPhone)
        LinearLayout llCallPhone;
        @ViewInject(R.id.llSendMsg)
        LinearLayout llSendMsg;
    }

    /**
     * Builds a one-item action sheet that shows the phone number; tapping that item places the
     * call.
     */
    private void actionSheetDialog(final String phone) {
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(context).builder();
        mSheetDialog.addSheetItem("手机号码：\t" + phone,
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Hyphens are removed before dialing, so "010-1234-5678" is passed on as
                        // "01012345678".
                        String tel = phone.replace("-", "");
                        MesssageUtil.call(context, tel);
                    }
                });
        mSheetDialog.show();
    }
}
