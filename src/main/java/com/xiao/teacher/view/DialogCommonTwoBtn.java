/*
 * Shows a two-button alert dialog, 80% of the screen wide, as soon as it is constructed, with a
 * changeable title and button labels. The confirm button maps to confirmLeftMode and the cancel
 * button to confirmRightMode. Each click dismisses the dialog before notifying the callback, which
 * may be left unset.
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

public  class DialogCommonTwoBtn {
    private Context context;
    private AlertDialog dialog;
    private Button btnConfirm, btnCancel;
    private TextView tvTitle;

    public DialogCommonTwoBtn(Context context) {
        this.context = context;
        initDialog();
    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context,R.style.commonDialog).create();
        // Shown first so the layout set below replaces the default alert content.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // For a 720-pixel screen this is 576 pixels.
        p.width = (int) (ScreenTools.getScreenWidth(context) * 0.8);    //宽度
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(R.layout.dialog_common_two_btn);

        btnConfirm = (Button) dialog.findViewById(R.id.dialog_btnConfirm);
        btnCancel = (Button) dialog.findViewById(R.id.dialog_btnCancel);
        tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.confirmLeftMode();
                }
            }
        });

        // Cancel does not skip the callback: it reports confirmRightMode.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.confirmRightMode();
                }
            }
        });
    }

    /**
     * leftMode labels the confirm button and rightMode the cancel button, matching which callback
     * method each one fires.
     */
    public void setDialogBtn(String leftMode,String rightMode){
        btnConfirm.setText(leftMode);
        btnCancel.setText(rightMode);
    }

    public void setDialogTitle(String title){
        tvTitle.setText(title);
    }
    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Shared by both buttons; while null, either button only closes the dialog.
     */
    private DialogMenuBackHintConfirmCallback callback;

    public void setBackHintConfirmCallback(DialogMenuBackHintConfirmCallback windowCallback) {
        this.callback = windowCallback;
    }

    public interface DialogMenuBackHintConfirmCallback {
        void confirmLeftMode();
        void confirmRightMode();
    }
}
