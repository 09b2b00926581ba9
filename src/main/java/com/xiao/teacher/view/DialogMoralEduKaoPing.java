/*
 * A Dialog subclass built through its nested Builder, which writes straight into one dialog
 * instance and returns that instance from create. Views are looked up in onCreate, which runs on
 * the first show. The overridden show then attaches the two click handlers, so handlers set on the
 * Builder after showing only apply on the next show. Both handlers default to a listener that
 * cancels the dialog.
 */
package com.xiao.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xiao.teacher.R;

public class DialogMoralEduKaoPing extends Dialog {

    private View mView;
    private Button button_kaoPing;
    private ImageView imageViewClose;

    public DialogMoralEduKaoPing(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_moraledu_kaoping);
        button_kaoPing = (Button) findViewById(R.id.button_kaoping);
        imageViewClose = (ImageView) findViewById(R.id.imageView_close);
    }

    @Override
    public void show() {
        // Must precede the listener wiring: the button and close image are only found in onCreate,
        // triggered by the first show.
        super.show();
        show(this);
    }

    private void show(DialogMoralEduKaoPing mDialog) {
        mDialog.button_kaoPing.setOnClickListener(mDialog.buttonKaoPing);
        mDialog.imageViewClose.setOnClickListener(mDialog.imageClose);
    }

    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // cancel rather than dismiss, so an OnCancelListener set through the Builder also
            // fires.
            DialogMoralEduKaoPing.this.cancel();
        }
    };
    /**
     * Declared after onDefaultClickListener so field initialisation order gives these a non-null
     * default.
     */
    private View.OnClickListener buttonKaoPing = onDefaultClickListener;
    private View.OnClickListener imageClose = onDefaultClickListener;


    public static class Builder {
        private DialogMoralEduKaoPing mDialog;

        public Builder(Context context) {
            // The dialog is constructed here, so each Builder setter changes it directly.
            mDialog = new DialogMoralEduKaoPing(context);
        }

        public Builder setKaopingButton(View.OnClickListener onClickListener) {
            mDialog.buttonKaoPing = onClickListener;
            return this;
        }

        public Builder setCloseButton(View.OnClickListener onClickListener) {
            mDialog.imageClose = onClickListener;
            return this;
        }

        public Builder setView(View view) {
            mDialog.mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * No copy is made; repeated create calls return the same dialog.
         */
        public DialogMoralEduKaoPing create() {
            return mDialog;
        }
    }
}
