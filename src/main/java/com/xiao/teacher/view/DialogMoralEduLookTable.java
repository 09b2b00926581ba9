/*
 * A Dialog subclass configured through its nested Builder, which sets fields on one dialog
 * instance and returns it from create. Views are found in onCreate, run by the first show. The
 * overridden show then fills the month text from the stored message and attaches the handlers for
 * the look button and the close image. Builder values set after showing take effect only on the
 * next show. Both handlers default to a listener that cancels the dialog.
 */
package com.xiao.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;

public class DialogMoralEduLookTable extends Dialog {

    private View mView;
    private String mMessage;
    private Button button_lookTable;
    private ImageView imageViewClose;
    private TextView textViewMonth;


    public DialogMoralEduLookTable(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_moraledu_looktable);
        button_lookTable = (Button) findViewById(R.id.button_look);
        imageViewClose = (ImageView) findViewById(R.id.imageView_close);
        textViewMonth = (TextView) findViewById(R.id.textView_month);
    }

    @Override
    public void show() {
        // Runs first because the views used by show(this) are only looked up in onCreate, which
        // the first show triggers.
        super.show();
        show(this);
    }

    private void show(DialogMoralEduLookTable mDialog) {
        // A null or empty message leaves the text the layout already has.
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.textViewMonth.setText(mDialog.mMessage);
        }
        // The look button uses the handler stored in buttonKaoPing, set through setKaopingButton.
        mDialog.button_lookTable.setOnClickListener(mDialog.buttonKaoPing);
        mDialog.imageViewClose.setOnClickListener(mDialog.imageClose);
    }

    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // cancel, not dismiss, so an OnCancelListener from the Builder is also notified.
            DialogMoralEduLookTable.this.cancel();
        }
    };
    /**
     * Initialised after onDefaultClickListener is declared, so the default is non-null.
     */
    private View.OnClickListener buttonKaoPing = onDefaultClickListener;
    private View.OnClickListener imageClose = onDefaultClickListener;


    public static class Builder {
        private DialogMoralEduLookTable mDialog;

        public Builder(Context context) {
            mDialog = new DialogMoralEduLookTable(context);
        }

        public Builder setMessage(String msg) {
            mDialog.mMessage = msg;
            return this;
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

        public DialogMoralEduLookTable create() {
            return mDialog;
        }
    }
}
