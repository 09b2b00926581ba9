/*
 * Keeps one static ProgressDialog: showing a new one first closes the previous one, and closing
 * dismisses it and clears the slot.
 */
package com.xiao.teacher.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.xiao.teacher.R;

/**
 * 加载对话框: the one shown last can be closed from anywhere.
 */
public class CommonDialog {

    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String msg) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(TextUtils.isEmpty(msg) ? context.getString(R.string.dialog_msg_loading) : msg);
        // A touch outside does not close it, but back still can, because setCancelable is left at
        // its default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when not showing, so the slot no longer holds the old dialog.
            progressDialog = null;
        }
    }
}
