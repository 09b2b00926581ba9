/*
 * builder() inflates the layout and creates the dialog. It has to run before setTitle,
 * setCancelable, setCanceledOnTouchOutside or show, because each of them uses what builder()
 * makes. addSheetItem only records items in a list; show turns that list into rows each time it
 * runs. The cancel row and every item row close the same dialog.
 */
package com.xiao.teacher.view.addresspicker;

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
import com.xiao.teacher.util.ScreenTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单: a title, one row per item and a cancel row. Items are numbered from 1 in the
 * order they were added; a click closes the sheet and reports that number.
 */
public class ActionSheetDialog {

    private final Context context;
    protected Dialog dialog;
    private TextView txtTitle;
    protected TextView txtCancel;
    private LinearLayout lLayoutContent;
    /**
     * Kept apart from the views, so items can be added at any point before show; the rows are
     * built only there.
     */
    private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // A minimum width equal to the screen width makes the sheet span the screen from edge to
        // edge.
        view.setMinimumWidth(ScreenTools.getScreenWidth(context));
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        lLayoutContent = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom-left gravity with x and y offsets of 0 pins the sheet to the bottom edge of the
        // screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // title view instead of leaving a blank strip.
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * false also hides the cancel row, so the sheet closes only through an item
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        txtCancel.setVisibility(cancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Old rows are removed first, so calling show a second time does not duplicate them.
        lLayoutContent.removeAllViews();
        // Each row is 48 dp high, converted to pixels once and used for all rows.
        int height = ScreenTools.dip2px(context, 48);
        for (int i = 0; i < sheetItems.size(); i++) {
            // index is final, so the click listener below captures this row's own number: the
            // first item added reports 1.
            final int index = i + 1;
            final SheetItem item = sheetItems.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER);
            // An item added with a null color is drawn as Blue. getName supplies the colour string
            // that Color.parseColor reads.
            textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.Blue : item.color).getName()));
            textView.setBackgroundResource(R.drawable.actionsheet_item_bg);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes even when the item has no listener; when there is one, it
                    // runs after dismiss.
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

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#000000");

        /**
         * The colour string each constant carries, read by show through getName.
         */
        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
