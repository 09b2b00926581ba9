/*
 * Builds and shows a fixed-layout confirmation dialog as soon as the object is constructed, and
 * forwards a confirm event to one registered callback. The constructor creates the dialog, shows
 * it, then installs the layout and looks up the button and background views. Because of that,
 * setDialogBtn and setTitleBg can be called at any time after construction. Both the confirm
 * button and a released Back key call the callback. The callback is read only when an event fires,
 * so it may be registered after the dialog is already visible.
 */
package com.xiao.teacher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xiao.teacher.R;
import com.xiao.teacher.util.ScreenTools;

/**
 * Function: question submit dialog
 */
public class DialogQuestionSubmit {
    /**
     * May stay null. Both handlers check it before calling, so without a callback the button only
     * dismisses and Back does nothing extra.
     */
    private DialogQuestionSubmitConfirmCallback callback;
    private Context context;
    private AlertDialog dialog;
    private LinearLayout lLayoutDialog;
    private Button btnConfirm;

    public DialogQuestionSubmit(Context context){
        this.context = context;
        initDialog();
    }
    public void initDialog(){
        dialog = new AlertDialog.Builder(context,R.style.commonDialog).create();
        // Shown before setContentView so that the custom layout replaces the content AlertDialog
        // installs when it is first created and shown.
        dialog.show();
        // Outside touches are ignored, so only the button or Back can end the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of a first press triggers confirm, not the press or its
                // auto-repeats. Returning false lets the dialog still handle Back itself.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && event.getRepeatCount() == 0) {
                    if (callback != null) {
                        callback.confirm();
                    }
                }
                return false;
            }
        });
        dialog.setContentView(R.layout.dialog_question_submit);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The integer division runs first, so the width is 70% of the screen width rounded down to
        // a tenth. For example, 1080 / 10 * 7 = 756, and 1085 also gives 756.
        lp.width = ScreenTools.getScreenWidth(context)/10*7;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // These lookups find the views only because the layout was set just above.
        btnConfirm = (Button) dialog.findViewById(R.id.dialog_btnConfirm);
        lLayoutDialog = (LinearLayout) dialog.findViewById(R.id.lLayoutDialog);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the callback sees the dialog already
                // closed.
                dialog.dismiss();
                if (callback != null){
                    callback.confirm();
                }
            }
        });
    }

    /**
     * set button text
     */
    public void setDialogBtn(String leftMode) {
        btnConfirm.setText(leftMode);
    }

    /**
     * set background
     */
    public void setTitleBg(int resID){
        lLayoutDialog.setBackgroundResource(resID);
    }

    public AlertDialog getDialog(){
        return dialog;
    }

    /**
     * Replaces any earlier callback, because only one is held.
     */
    public void setOneBtnConfirmCallback(final DialogQuestionSubmitConfirmCallback windowCallback) {
        this.callback = windowCallback;
    }


    public interface DialogQuestionSubmitConfirmCallback {
        void confirm();
    }

}
