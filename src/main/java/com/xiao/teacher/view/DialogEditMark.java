/*
 * Shows a score-entry dialog right away, with an edit box, an optional remark line and two
 * buttons; touching outside does not close it. setOnConfirmListener supplies the callback, the
 * starting text and the allowed range. It must run before confirming, since max and min stay 0.0
 * until then. Confirm checks that the trimmed text is non-empty, does not start with a dot and
 * lies within min..max, showing a toast otherwise. It then passes the number on, reformatted
 * without trailing zeros. Both buttons act only when a callback is set.
 */
package com.xiao.teacher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Utils;

import java.text.DecimalFormat;

public class DialogEditMark {
    private Context context;
    private AlertDialog dialog;
    private Button btnConfirm,btnCancel;
    private EditText etScore;
    private TextView tvRemark;
    private double max;
    private double min;
    public DialogEditMark(Context context) {
        this.context = context;
        initDialog();

    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window =dialog.getWindow();
        assert window != null;
        // Requests the keyboard on show; clearing these two flags lets the edit box inside the
        // alert window take focus and text input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (Utils.getScreenWidth(context) * 0.8);    //宽度
        window.setAttributes(p);
        window.setContentView(R.layout.dialog_rule_mark);

        btnConfirm = (Button) window.findViewById(R.id.dialog_btnConfirm);
        btnCancel = (Button) window.findViewById(R.id.dialog_btnCancel);
        etScore = (EditText) window.findViewById(R.id.dialog_et);
        etScore.addTextChangedListener(new MyEditTextWatcher(-1,1));
        tvRemark = (TextView) window.findViewById(R.id.tvRemark);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    String scoreText = DialogEditMark.this.etScore.getText().toString().trim();
                    if (TextUtils.isEmpty(scoreText)){
                        CommonUtil.StartToast(context,"请输入分值");
                    }else if (".".equals(etScore.getText().toString().substring(0, 1))){
                        CommonUtil.StartToast(context,"请输入格式正确的分值");
                    }else {
                        double scoreNum = Double.parseDouble(scoreText);
                        // Bounds are inclusive: with min 0 and max 10, 10 passes while 10.5 shows
                        // a toast listing the bounds as doubles, 0.0~10.0.
                        if (scoreNum>max|| scoreNum<min){
                            CommonUtil.StartToast(context,"分数应为"+min+"~"+max);
                        }else {
                            dialog.dismiss();//去掉多余的小数位，不补零
                            // The pattern has no grouping and up to eleven fraction digits, so
                            // 7.50 becomes "7.5" and 8.0 becomes "8".
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            callback.confirmRightMode(df.format(scoreNum));
                        }
                    }

                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the cancel button does nothing, and the dialog stays open.
                if (callback != null) {
                    dialog.dismiss();
                    callback.confirmLeftMode();
                }
            }
        });
    }

    private DialogEditRuleMarkConfirmCallback callback;
    /**
     * score must be non-null for setSelection, which puts the cursor after the text; max and min
     * must parse as numbers, or Double.parseDouble throws NumberFormatException.
     */
    public void setOnConfirmListener(DialogEditRuleMarkConfirmCallback mListener, String score,String max,String min) {
        this.callback = mListener;
        etScore.setText(score);
        etScore.setSelection(score.length());
        this.max = Double.parseDouble(max);
        this.min = Double.parseDouble(min);
    }

    public void setDialogBtn(String leftMode,String rightMode){
        btnCancel.setText(leftMode);
        btnConfirm.setText(rightMode);
    }
    public void setRemarkIsVisible(boolean b){
        tvRemark.setVisibility(b? View.VISIBLE:View.GONE);
    }
    public void setEditHint(String hint){
        this.etScore.setHint(hint);
    }
    public void setRemark(String remark){
        this.tvRemark.setText(remark);
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }


    public interface DialogEditRuleMarkConfirmCallback {
        void confirmLeftMode();
        void confirmRightMode(String score);
    }
}
