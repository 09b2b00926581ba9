package com.xiao.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.RuleTypeBean;
import com.xiao.teacher.util.ScreenTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的违纪类别选择菜单: a title, one row per category ("年级 类别名"), numbered from 1 in the
 * order added, and a bottom row that chooses no category. A click closes the sheet and reports.
 */
public class ActionSheetDialogForRuleType {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtCancel;
    private LinearLayout lLayoutContent;
    private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();
    private OnClickNoChooseListener noChooseListener;

    public ActionSheetDialogForRuleType(Context context) {
        this.context = context;
    }

    public ActionSheetDialogForRuleType builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        view.setMinimumWidth(ScreenTools.getScreenWidth(context));
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtCancel.setText(R.string.sheet_rule_type_no_choose);
        lLayoutContent = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (noChooseListener != null) {
                    noChooseListener.onClickNoChoose();
                }
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialogForRuleType setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheetDialogForRuleType addSheetItem(RuleTypeBean item, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(item, color, listener));
        return this;
    }

    public void setOnClickNoChooseItem(OnClickNoChooseListener listener) {
        this.noChooseListener = listener;
    }

    public void show() {
        lLayoutContent.removeAllViews();
        int height = ScreenTools.dip2px(context, 48);
        for (int i = 0; i < sheetItems.size(); i++) {
            final int index = i + 1;
            final SheetItem item = sheetItems.get(i);
            TextView textView = new TextView(context);
            String grade = item.type.getGradeName();
            textView.setText(TextUtils.isEmpty(grade) ? item.type.getName() : grade + "  " + item.type.getName());
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.Blue : item.color).getName()));
            textView.setBackgroundResource(R.drawable.actionsheet_item_bg);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(index);
                    }
                }
            });
            lLayoutContent.addView(textView);
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public interface OnClickNoChooseListener {
        void onClickNoChoose();
    }

    private static class SheetItem {
        final RuleTypeBean type;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(RuleTypeBean type, SheetItemColor color, OnSheetItemClickListener listener) {
            this.type = type;
            this.color = color;
            this.listener = listener;
        }
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#000000");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
