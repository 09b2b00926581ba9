/*
 * Creates and shows a one-button alert dialog on construction, 80% of the screen wide, whose title
 * and button text can be changed afterwards. Clicking the button dismisses the dialog first and
 * then calls confirm on the registered callback, if any.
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

public  class DialogCommonOneBtn {
    private Context context;
    private AlertDialog dialog;
    private Button btnConfirm;
    private TextView tvTitle;

    public DialogCommonOneBtn(Context context) {
        this.context = context;
        initDialog();
    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context,R.style.commonDialog).create();
        // show() comes before setContentView so the custom layout replaces the default alert
        // content installed at show time.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (ScreenTools.getScreenWidth(context) * 0.8);    //宽度
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(R.layout.dialog_common_one_btn);

        // Kept as a field so setDialogBtn can relabel it after construction.
        btnConfirm = (Button) dialog.findViewById(R.id.dialog_btnConfirm);
        tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens even when no callback is registered.
                dialog.dismiss();
                if (callback != null) {
                    callback.confirm();
                }
            }
        });
    }

    public void setDialogBtn(String leftMode){
        btnConfirm.setText(leftMode);
    }

    public void setDialogTitle(String title){
        tvTitle.setText(title);
    }
    public AlertDialog getDialog() {
        return dialog;
    }

    private DialogCommonOneBtnConfirmCallback callback;
    /**
     * Replaces any earlier callback; passing null makes clicks only dismiss.
     */
    public void setOneBtnConfirmCallback(DialogCommonOneBtnConfirmCallback windowCallback) {
        this.callback = windowCallback;
    }

    public interface DialogCommonOneBtnConfirmCallback {
        void confirm();
    }
}
