/*
 * Creates and shows an alert dialog as soon as it is constructed, 80% of the screen wide, with a
 * title line and one acknowledge button. A click dismisses the dialog and then calls confirmCancel
 * on the callback, if one is registered. setDialogTitle and setConfirmCallback therefore act on a
 * dialog that is already on screen.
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

public  class DialogCancelMenu {
    private Context context;
    private AlertDialog dialog;
    private TextView tvTitle;
    private String title;

    public DialogCancelMenu(Context context) {
        this.context = context;
        initDialog();
    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context, R.style.commonDialog).create();
        // The dialog is shown before its content is set, so the custom layout below replaces the
        // default alert layout built on first show.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // A 1080-pixel screen gives 864; the cast drops any fraction.
        p.width = (int) (ScreenTools.getScreenWidth(context) * 0.8);    //宽度
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(R.layout.dialog_hint_cannot_cancel);

        Button btnConfirm = (Button) dialog.findViewById(R.id.dialog_btnIKnow);
        tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.confirmCancel();
                }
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



    /**
     * Null until setConfirmCallback is called; until then a click only dismisses.
     */
    private OrderingHintDialogConfirmCallback callback;

    public void setConfirmCallback(OrderingHintDialogConfirmCallback windowCallback) {
        this.callback = windowCallback;
    }

    public interface OrderingHintDialogConfirmCallback {
        void confirmCancel();
    }


}
