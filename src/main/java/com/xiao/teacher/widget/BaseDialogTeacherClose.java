/*
 * Builds and shows a single-button dialog with a title, a time line, a message and a close button,
 * using the dialog_model_tch_check_signout_remarks layout. The nested Builder writes its values
 * straight into the fields of one dialog instance, and create returns that instance. Views are
 * looked up only in onCreate, which runs during the first show. For that reason, show first calls
 * super.show and only then copies the stored texts and the close listener onto those views. A null
 * or empty text leaves the layout's own text in place, and without a listener the close button
 * cancels the dialog.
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

public class BaseDialogTeacherClose extends Dialog{

    private String mTitle;
    private String mTime;
    private String mMessage;
    private View mView;
    private TextView textView_signOut_remarks;
    private TextView textView_signOut_time_remarks;
    private TextView textView_signOut_remarks_content;
    private Button buttonClose;
    private String btnText;

    /**
     * Default close action: cancel runs any OnCancelListener and then dismisses the dialog.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            BaseDialogTeacherClose.this.cancel();
        }
    };
    private View.OnClickListener btnClose = onDefaultClickListener;

    /**
     * Package-private, so code in this package can create the dialog without the Builder; the
     * fields then keep their defaults.
     */
    BaseDialogTeacherClose(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_model_tch_check_signout_remarks);
        textView_signOut_remarks = (TextView) findViewById(R.id.textView_signOut_remarks);
        textView_signOut_time_remarks = (TextView) findViewById(R.id.textView_signOut_time_remarks);
        textView_signOut_remarks_content = (TextView) findViewById(R.id.textView_signOut_remarks_content);
        buttonClose = (Button) findViewById(R.id.buttonClose);
    }

    @Override
    public void show() {
        // Must come first, because onCreate finds the views inside the first show, and the view
        // fields used below are null until then.
        super.show();
        show(this);
    }

    /**
     * Runs on every show, so a Builder change made after an earlier show takes effect the next
     * time the dialog is shown.
     */
    private void show(BaseDialogTeacherClose mDialog){
        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.textView_signOut_remarks.setText(mDialog.mTitle);
        }
        if (!TextUtils.isEmpty(mDialog.mTime)) {
            mDialog.textView_signOut_time_remarks.setText(mDialog.mTime);
        }
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.textView_signOut_remarks_content.setText(mDialog.mMessage);
        }

        mDialog.buttonClose.setOnClickListener(mDialog.btnClose);
        if (!TextUtils.isEmpty(mDialog.btnText)) {
            mDialog.buttonClose.setText(mDialog.btnText);
        }
    }

    public static class Builder{
        private BaseDialogTeacherClose mDialog;

        public Builder(Context context) {
            mDialog = new BaseDialogTeacherClose(context);
        }

        public Builder setTitle(String title) {
            this.mDialog.mTitle = title;
            return this;
        }

        public Builder setTitleTime(String titleTime) {
            this.mDialog.mTime = titleTime;
            return this;
        }

        public Builder setMessage(String msg) {
            this.mDialog.mMessage = msg;
            return this;
        }

        /**
         * Replaces the default cancel action; the new listener must close the dialog itself if the
         * dialog should close.
         */
        public Builder setCloseButton(View.OnClickListener onClickListener) {
            this.mDialog.btnClose = onClickListener;
            return this;
        }

        public Builder setCloseButton(String btnText,View.OnClickListener onClickListener) {
            this.mDialog.btnText = btnText;
            this.mDialog.btnClose = onClickListener;
            return this;
        }

        public Builder setView(View view) {
            this.mDialog.mView = view;
            return this;
        }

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
         * Returns the same instance on every call, so Builder setters used afterwards still change
         * that dialog.
         */
        public BaseDialogTeacherClose create() {
            return this.mDialog;
        }
    }

}
