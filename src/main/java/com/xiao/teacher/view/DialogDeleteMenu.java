/*
 * Shows a delete confirmation alert, 80% of the screen wide, immediately on construction. Only the
 * confirm button reaches the callback, calling confirmDelete after dismissing. The cancel button
 * and touches outside just close the dialog. The title can be replaced at any time through
 * setDialogTitle.
 */
package com.xiao.teacher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.util.ScreenTools;

public  class DialogDeleteMenu {
    private Context context;
    private AlertDialog dialog;
    private TextView tvTitle;
    private String title;

    public DialogDeleteMenu(Context context) {
        this.context = context;
        initDialog();
    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context, R.style.commonDialog).create();
        // Showing precedes setContentView so the custom layout replaces the default alert content.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // A 1080-pixel-wide screen yields 864 pixels.
        p.width = (int) (ScreenTools.getScreenWidth(context) * 0.8);    //宽度
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(R.layout.dialog_hint_delete_menu);

        Button btnConfirm = (Button) dialog.findViewById(R.id.dialog_btnConfirm);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_btnCancel);
        tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before confirmDelete runs, so the callback sees the dialog already gone.
                dialog.dismiss();
                if (callback != null) {
                    callback.confirmDelete();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback here: cancelling is not reported to the caller.
                dialog.dismiss();
            }
        });
    }

    public void setDialogTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public AlertDialog getDialog() {
        return dialog;
    }



    private DeleteMenuConfirmCallback callback;

    /**
     * Replaces any previous callback; null leaves confirm as a plain close.
     */
    public void setConfirmCallback(DeleteMenuConfirmCallback windowCallback) {
        this.callback = windowCallback;
    }

    public interface DeleteMenuConfirmCallback {
        void confirmDelete();
    }


}
