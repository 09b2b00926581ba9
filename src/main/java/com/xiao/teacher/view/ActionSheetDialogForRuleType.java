/*
 * Extends the bottom action sheet for picking a discipline category: each category row is labelled
 * with its grade when it has one, and the bottom row reports that nothing was chosen.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

/**
 * 底部弹出的违纪类别选择菜单: a title, one row per category ("年级 类别名"), numbered from 1 in the
 * order added, and a bottom row that chooses no category. A click closes the sheet and reports.
 */
public class ActionSheetDialogForRuleType extends ActionSheetDialog {

    private OnClickNoChooseListener noChooseListener;

    public ActionSheetDialogForRuleType(Context context) {
        super(context);
    }

    @Override
    public ActionSheetDialogForRuleType builder() {
        // After the base setup, the cancel row is relabelled and its click handling replaced, so
        // it no longer acts as a plain cancel.
        super.builder();
        txtCancel.setText(R.string.sheet_rule_type_no_choose);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs; with no listener set the click only
                // closes it.
                dialog.dismiss();
                if (noChooseListener != null) {
                    noChooseListener.onClickNoChoose();
                }
            }
        });
        return this;
    }

    public ActionSheetDialogForRuleType addSheetItem(RuleTypeBean item, SheetItemColor color, OnSheetItemClickListener listener) {
        String grade = item.getGradeName();
        // An empty or null grade leaves just the name; otherwise grade, two spaces and name, for
        // example "Grade 7  Late".
        addSheetItem(TextUtils.isEmpty(grade) ? item.getName() : grade + "  " + item.getName(), color, listener);
        return this;
    }

    public void setOnClickNoChooseItem(OnClickNoChooseListener listener) {
        this.noChooseListener = listener;
    }

    public interface OnClickNoChooseListener {
        void onClickNoChoose();
    }
}
