/*
 * Builds and shows a two-button dialog with a title, a time line and a caller-supplied content
 * view, using the dialog_model_tch_check_sign layout. The content view is placed in the
 * fl_dialog_content frame. The nested Builder stores each setting directly in one dialog instance
 * made through the private constructor, and create returns it. onCreate, run by the first show,
 * finds the views. show then calls super.show before it applies the stored title, time, content
 * view, button texts and listeners. Blank texts keep the layout's text, and each button cancels
 * the dialog unless the Builder gave it another listener.
 */
package com.xiao.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiao.teacher.R;

public class BaseDialogTeacherEdit extends Dialog{

    private String mTitle;
    private String mTime;
    private String mMessage;
    private View mView;
    private TextView textView_signOut;
    private TextView textView_signOut_time;
    private FrameLayout frameLayout_editText;
    private Button button_left;
    private Button button_right;
    private String btnTextLeft;
    private String btnTextRight;

    /**
     * Shared default for both buttons: cancel fires the OnCancelListener and then dismisses the
     * dialog.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            BaseDialogTeacherEdit.this.cancel();
        }
    };
    private View.OnClickListener btnLeft = onDefaultClickListener;
    private View.OnClickListener btnRight = onDefaultClickListener;

    /**
     * Private, so instances come only from the Builder, which as a nested class can also write the
     * private fields.
     */
    private BaseDialogTeacherEdit(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_model_tch_check_sign);
        textView_signOut = (TextView) findViewById(R.id.textView_signOut);
        textView_signOut_time = (TextView) findViewById(R.id.textView_signOut_time);
        frameLayout_editText = (FrameLayout) findViewById(R.id.fl_dialog_content);
        button_left = (Button) findViewById(R.id.button_left);
        button_right = (Button) findViewById(R.id.button_right);
    }

    @Override
    public void show() {
        // Must run first so that onCreate has assigned the view fields that show(this) uses.
        super.show();
        show(this);
    }

    /**
     * Applies all Builder settings to the views on every show, so later Builder changes appear the
     * next time the dialog is shown.
     */
    private void show(BaseDialogTeacherEdit mDialog){

        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.textView_signOut.setText(mDialog.mTitle);
        }
        if (!TextUtils.isEmpty(mDialog.mTime)) {
            mDialog.textView_signOut_time.setText(mDialog.mTime);
        }
        if (mDialog.mView != null && mDialog.mView.getParent() != mDialog.frameLayout_editText) {
            // The view must not already have another parent. Otherwise addView throws
            // IllegalStateException; on a second show() of this dialog it is already in place.
            mDialog.frameLayout_editText.addView(mDialog.mView);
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
        private BaseDialogTeacherEdit mDialog;

        public Builder(Context context) {
            mDialog = new BaseDialogTeacherEdit(context);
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
         * Replaces the default cancel action; the given listener must dismiss the dialog itself if
         * the dialog should close.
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

        public Builder setCancelable(boolean cancelable) {
            this.mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        /**
         * The dismiss listener also runs after the default button action, because cancel ends in a
         * dismiss.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * Returns the same instance on every call; setters called afterwards still affect it
         * before the next show.
         */
        public BaseDialogTeacherEdit create() {
            return this.mDialog;
        }
    }

}
