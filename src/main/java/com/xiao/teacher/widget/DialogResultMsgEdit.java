/*
 * Builds and shows a two-button dialog around a caller-supplied content view, using the
 * dialog_grade_detail layout. onCreate, run by the first show, finds the title, the frame and the
 * buttons. It gives them fixed default texts and gives the right button a color. The overridden
 * show then calls super.show and lays the Builder's settings over those defaults. A non-empty
 * title or button text replaces the fixed one, the content view goes into the fl_dialog_content
 * frame, and the listeners are attached. The Builder writes into one dialog instance, which create
 * returns. Buttons without a listener cancel the dialog.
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

public class DialogResultMsgEdit extends Dialog{

    private String mTitle;
    private String mTime;
    private String mMessage;
    private View mView;
    private TextView textView_signOut;
    private android.widget.FrameLayout frameLayout_editText;
    private Button button_left;
    private Button button_right;
    private String btnTextLeft;
    private String btnTextRight;
    /**
     * Kept so that onCreate can look up the right button's color resource.
     */
    private Context context;

    /**
     * Default for both buttons: cancel fires the OnCancelListener and then dismisses the dialog.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            DialogResultMsgEdit.this.cancel();
        }
    };
    private View.OnClickListener btnLeft = onDefaultClickListener;
    private View.OnClickListener btnRight = onDefaultClickListener;

    private DialogResultMsgEdit(Context context) {
        super(context, R.style.MyDialog);
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grade_detail);
        textView_signOut = (TextView) findViewById(R.id.textView_signOut);
        frameLayout_editText = (FrameLayout) findViewById(R.id.fl_dialog_content);
        button_left = (Button) findViewById(R.id.button_left);
        button_right = (Button) findViewById(R.id.button_right);
        // These fixed texts are replaced in show only by non-empty Builder values, so a null or
        // empty setTitle keeps this title.
        textView_signOut.setText("成绩备注");
        button_left.setText("确定");
        button_right.setText("取消");
        // The right button's color comes from a resource, and no Builder setting changes it.
        button_right.setTextColor(context.getResources().getColor(R.color.color_grade_one));

    }

    @Override
    public void show() {
        // Must come first so that onCreate has found the views that show(this) writes to.
        super.show();
        show(this);
    }

    private void show(DialogResultMsgEdit mDialog){

        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.textView_signOut.setText(mDialog.mTitle);
        }
        if (mDialog.mView != null && mDialog.mView.getParent() != mDialog.frameLayout_editText) {
            // The view must not already have a parent other than this dialog's content frame.
            // Otherwise addView throws IllegalStateException.
            mDialog.frameLayout_editText.addView(mDialog.mView);
        }
        // Listeners are attached on every show, after the views exist, so a listener changed
        // through the Builder between shows is used.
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
        private DialogResultMsgEdit mDialog;

        public Builder(Context context) {
            mDialog = new DialogResultMsgEdit(context);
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
         * Replaces the default cancel action; the listener must dismiss the dialog itself if the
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
         * With false, the back key no longer cancels the dialog, while the default button action
         * still calls cancel directly.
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
         * Returns the same instance on every call, so later setter calls still change it.
         */
        public DialogResultMsgEdit create() {
            return this.mDialog;
        }
    }

}
