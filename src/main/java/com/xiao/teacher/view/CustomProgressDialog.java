/*
 * createDialog builds the dialog with its own style and layout and centres its window. setMessage
 * then fills the text under the spinner and returns the dialog so calls can chain. setMessage
 * relies on the content view already being set, and the null check skips the text when no such
 * view is found.
 */
package com.xiao.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.xiao.teacher.R;

/**
 * Small waiting dialog: a spinner with a message under it.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.custom_progress_dialog);
        // Changing the window's attributes before the dialog is shown places it in the middle of
        // the screen.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    /**
     * Sets the text shown under the spinner.
     */
    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return this;
    }
}
