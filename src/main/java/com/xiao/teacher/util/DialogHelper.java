/*
 * Builds a score-entry dialog for sanitation grading and reports the accepted score through a
 * callback. Call getSanitationGradeDialog first, because it creates the EditText. Then call
 * setOnConfirmListener, which fills that field and sets the upper limit that confirm checks.
 * Confirm only closes the dialog and calls the listener when the text parses to a number between 0
 * and the limit. Otherwise it shows a toast and keeps the dialog open.
 */
package com.xiao.teacher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.xiao.teacher.R;
import com.xiao.teacher.view.MyWatcher;

public class DialogHelper {

    private Context context;
    private OnConfirmListener listener;
    /**
     * Assigned only inside getSanitationGradeDialog, so it is null until that method runs.
     */
    private EditText etScore;

    /**
     * Upper bound parsed from the item limit. It stays null until setOnConfirmListener runs, and
     * confirm unboxes it when comparing.
     */
    private Double limit;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * 卫生等级评定（输入分数）
     */
    public AlertDialog getSanitationGradeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window is configured. The layout is then set directly on
        // the window rather than through the builder.
        dialog.show();
        Window window = dialog.getWindow();
        // With the focus flags cleared below, the keyboard opens straight onto the score field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // 允许dialog中的EditText弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //动态设置dialog的大小
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is 80% of the screen width.
        params.width = (int) (Utils.getScreenWidth(context) * 0.8);
        window.setAttributes(params);

        window.setContentView(R.layout.dialog_sanitation_grade);
        etScore = (EditText) window.findViewById(R.id.dialog_et);
        etScore.addTextChangedListener(new MyWatcher(-1, 1));
        Button btnConfirm = (Button) window.findViewById(R.id.dialog_btnConfirm);
        Button btnCancel = (Button) window.findViewById(R.id.dialog_btnCancel);

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String scoreText = etScore.getText().toString().trim();
                if (TextUtils.isEmpty(scoreText)) {
                    CommonUtil.StartToast(context, context.getString(R.string.hint_please_input_score));
                } else {
                    double scoreNum = Double.parseDouble(scoreText);
                    // Both ends are inclusive: with a limit of 10, scores 0 and 10 are accepted
                    // and 10.5 or -1 are rejected.
                    if (scoreNum > limit || scoreNum < 0) {
                        CommonUtil.StartToast(context, "分数应为0～" + String.valueOf(limit));
                    } else {
                        dialog.dismiss();
                        // The value goes back as double text, so an input of "5" arrives as "5.0".
                        listener.onConfirm(scoreNum + "");
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Must follow getSanitationGradeDialog, since it writes into etScore. The score must be
     * non-null and itemLimit must parse as a double.
     */
    public void setOnConfirmListener(OnConfirmListener mlistener, String score, String itemLimit) {
        this.listener = mlistener;
        etScore.setText(score);
        // Puts the cursor after the prefilled score.
        etScore.setSelection(score.length());
        limit = Double.parseDouble(itemLimit);
    }

    public interface OnConfirmListener {
        void onConfirm(String score);
    }

}
