/*
 * Stand-in for the Easemob UI kit's alert screen (com.easemob.chatuidemo.activity): a small
 * screen, built in code, that shows the "msg" extra with an OK button, and a cancel button when
 * the "cancel" extra is true. A title line ("提示") shows unless "titleIsCancel" is true.
 * OK finishes with RESULT_OK; cancel or back with RESULT_CANCELED.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showCancel = getIntent().getBooleanExtra("cancel", false);
        boolean noTitle = getIntent().getBooleanExtra("titleIsCancel", false);
        setContentView(build(this, noTitle ? null : "提示", getIntent().getStringExtra("msg"), showCancel));
    }

    /** A message with an OK button (and a cancel button); shared with ExitGroupDialog. */
    static LinearLayout build(final Activity activity, String title, String message, boolean showCancel) {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView tvTitle = new TextView(activity);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            root.addView(tvTitle);
        }
        TextView tvMsg = new TextView(activity);
        tvMsg.setText(message);
        tvMsg.setTextSize(16);
        tvMsg.setPadding(0, pad, 0, pad);
        root.addView(tvMsg);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        if (showCancel) {
            Button cancel = new Button(activity);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.setResult(RESULT_CANCELED);
                    activity.finish();
                }
            });
            buttons.addView(cancel);
        }
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        });
        buttons.addView(ok);
        root.addView(buttons);
        return root;
    }
}
