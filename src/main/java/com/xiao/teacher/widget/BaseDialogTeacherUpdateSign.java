/*
 * Builds and shows a dialog with one message line and two buttons, using the
 * dialog_model_tch_update_signout layout. The Builder sets fields on a single dialog created
 * through the private constructor, and create hands that instance back. The message view and the
 * buttons are found in onCreate, which the first show triggers. The overridden show calls
 * super.show before it copies the message, the button texts and the click listeners onto those
 * views. A null or empty text keeps the layout's text, and a button that got no listener from the
 * Builder cancels the dialog.
 */
package com.xiao.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiao.teacher.R;

public class BaseDialogTeacherUpdateSign extends Dialog{

    private String mMessage;
    private View mView;
    private Button button_left;
    private Button button_right;
    private String btnTextLeft;
    private String btnTextRight;
    private TextView textViewMessage;

    /**
     * Default for both buttons: cancel notifies the OnCancelListener and then dismisses the
     * dialog.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            BaseDialogTeacherUpdateSign.this.cancel();
        }
    };
    private View.OnClickListener btnLeft = onDefaultClickListener;
    private View.OnClickListener btnRight = onDefaultClickListener;

    private BaseDialogTeacherUpdateSign(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_model_tch_update_signout);
        textViewMessage = (TextView) findViewById(R.id.textView_signOut);
        // setLeftButton configures the view with id textView_signOut_ok, and setRightButton
        // configures the view with id textView_signOut_no.
        button_left= (Button) findViewById(R.id.textView_signOut_ok);
        button_right = (Button) findViewById(R.id.textView_signOut_no);
    }

    @Override
    public void show() {
        // Must precede show(this), since the view fields are assigned in onCreate during the first
        // show.
        super.show();
        show(this);
    }

    /**
     * Runs on every show, so settings changed through the Builder between shows are picked up.
     */
    private void show(BaseDialogTeacherUpdateSign mDialog){

        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.textViewMessage.setText(mDialog.mMessage);
        }
        mDialog.button_left.setOnClickListener(mDialog.btnLeft);
        if (!TextUtils.isEmpty(mDialog.btnTextLeft)) {
            mDialog.button_left.setText(mDialog.btnTextLeft);
        }
        mDialog.button_right.setOnClickListener(mDialog.btnRight);
        if (!TextUtils.isEmpty(mDialog.btnTextRight)) {
            mDialog.button_right.setText(mDialog.btnTextRight);
        }
    }

    public static class Builder{
        private BaseDialogTeacherUpdateSign mDialog;

        public Builder(Context context) {
            mDialog = new BaseDialogTeacherUpdateSign(context);
        }

        public Builder setMessage(String msg) {
            this.mDialog.mMessage = msg;
            return this;
        }

        /**
         * Replaces the default cancel action; the listener has to dismiss the dialog itself if the
         * dialog should close.
         */
        public Builder setLeftButton(View.OnClickListener onClickListener) {
            this.mDialog.btnLeft = onClickListener;
            return this;
        }

        public Builder setLeftButton(String btnText,View.OnClickListener onClickListener) {
            this.mDialog.btnTextLeft = btnText;
            this.mDialog.btnLeft = onClickListener;
            return this;
        }

        public Builder setRightButton(View.OnClickListener onClickListener) {
            this.mDialog.btnRight = onClickListener;
            return this;
        }

        public Builder setRightButton(String btnText,View.OnClickListener onClickListener) {
            this.mDialog.btnTextRight = btnText;
            this.mDialog.btnRight = onClickListener;
            return this;
        }

        public Builder setView(View view) {
            this.mDialog.mView = view;
            return this;
        }

        /**
         * With false, the back key no longer cancels the dialog, but the default button action
         * still calls cancel directly and closes it.
         */
        public Builder setCancelable(boolean cancelable) {
            this.mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * Returns the same instance every time it is called.
         */
        public BaseDialogTeacherUpdateSign create() {
            return this.mDialog;
        }
    }

}
