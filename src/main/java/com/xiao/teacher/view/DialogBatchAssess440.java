/*
 * Shows a centered AlertDialog for scoring several items at once, either by stars or by a typed
 * score, with a remark and an optional picture. The caller builds it with two listeners and then
 * calls initDialog, which shows the dialog, sets its layout and wires the views. setPicUrl,
 * setDialogBtn and setDialogTitle touch those views, so they work only after initDialog. Picking a
 * picture is handed to the caller through the choose listener, and the caller reports the result
 * back with setPicUrl. Confirm validates the input, passes score, remark and picture url to the
 * confirm listener, then resets the form and dismisses.
 */
package com.xiao.teacher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.ValidateUtils;

public class DialogBatchAssess440 {

    private AlertDialog dialog;

    private Button btnConfirm;
    private TextView tvTitle;
    private StarBar starBar;
    private EditText etScore;
    private EditText etRemark;
    private TextView tvWatcherNum;
    private String url;
    private ImageView ivPic;
    private ImageView ivDel;
    private ImageView ivClose;

    private Context context;
    private AssessBatchConfirmListener listenerConfirm;
    private AssessBatchChoosePicListener listenerChoosePic;
    private boolean isStarType;
    /**
     * Upper bound for typed scores; in score mode it must be set before confirm, since
     * Float.parseFloat(null) throws a NullPointerException.
     */
    private String lowestScore;

    /**
     * Stores the listeners and mode only; no views exist until initDialog runs.
     */
    public DialogBatchAssess440(Context context, AssessBatchConfirmListener btnConfirmListener,
                                AssessBatchChoosePicListener listenerChoosePic, boolean isStarType) {
        this.context = context;
        this.listenerConfirm = btnConfirmListener;
        this.listenerChoosePic = listenerChoosePic;
        this.isStarType = isStarType;
    }

    public void initDialog() {
        dialog = new AlertDialog.Builder(context, R.style.commonDialog).create();
        // Shown before setContentView so the custom layout replaces the default content the
        // AlertDialog installs when first shown.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 80 percent of the screen width, e.g. 1080 px gives an 864 px wide dialog.
        params.width = (int) (ScreenTools.getScreenWidth(context) * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(R.layout.dialog_assess_batch);
        btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);
        tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        starBar = (StarBar) dialog.findViewById(R.id.startBar);
        starBar.setIntegerMark(false);
        starBar.setStarCount(5);
        etScore = (EditText) dialog.findViewById(R.id.etScore);
        etScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  //允许Dialog弹出软键盘输入
            }
        });

        etRemark = (EditText) dialog.findViewById(R.id.etRemark);
        etRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  //允许Dialog弹出软键盘输入
            }
        });

        tvWatcherNum = (TextView) dialog.findViewById(R.id.tvWatcherNum);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current remark length, e.g. a 12-character remark displays "12".
                tvWatcherNum.setText("" + s.length());
            }
        });

        // An empty url means no picture; confirm passes it on as an empty string.
        url = "";
        ivPic = (ImageView) dialog.findViewById(R.id.ivPic);
        ivPic.setImageDrawable(context.getResources().getDrawable(R.drawable.img_assign_add));
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerChoosePic != null) {
                    // The dialog only asks the caller to pick; nothing changes here until the
                    // caller calls setPicUrl.
                    listenerChoosePic.choosePicOnDialog();
                }
            }
        });

        ivDel = (ImageView) dialog.findViewById(R.id.ivDel);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts back the add placeholder, hides the delete icon and re-enables picking,
                // matching the state clearData leaves.
                ivPic.setImageDrawable(context.getResources().getDrawable(R.drawable.img_assign_add));
                ivDel.setVisibility(View.GONE);
                ivPic.setEnabled(true);
                url = "";
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = etRemark.getText().toString();
                // The emoji check uses the trimmed remark, but the untrimmed text is what the
                // listener receives.
                if (ValidateUtils.containsEmoji(remark.trim())) {
                    CommonUtil.StartToast(context, context.getString(R.string.toast_score_no_Emoji));
                } else {
                    if (!isStarType) {
                        if (TextUtils.isEmpty(etScore.getText().toString())) {
                            CommonUtil.StartToast(context, "您还没有打分哦");
                            return;
                        }
                        // The empty check above guarantees at least one character here; a leading
                        // dot such as ".5" is rejected.
                        if (".".equals(etScore.getText().toString().substring(0, 1))) {
                            CommonUtil.StartToast(context, "请输入格式正确的分值");
                            return;
                        }
                        // Compared as floats, and only a greater value fails: with lowestScore
                        // "80", "85" is rejected and "80" passes.
                        if (Float.parseFloat(etScore.getText().toString()) > Float.parseFloat(lowestScore)) {
                            CommonUtil.StartToast(context, "当前选择的题目中最低分是" + lowestScore + ",请重新输入。");
                            return;
                        }
                    } else {
                        // Zero stars counts as no rating.
                        if (starBar.getStarMark() == 0f) {
                            CommonUtil.StartToast(context, "您还没有打分哦");
                            return;
                        }
                    }

                    if (listenerConfirm != null) {
                        listenerConfirm.clickBtnConfirm(getRealScoreOrPercent(), remark, url);
                    }
                    // The score, remark and url are already passed to the listener, so the reset
                    // only clears the views for the next time the dialog is shown.
                    clearData();
                    dialog.dismiss();
                }
            }
        });
        ivClose = (ImageView) dialog.findViewById(R.id.imageView_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
                dialog.dismiss();
            }
        });

        if (isStarType) {
            tvTitle.setText("评星");
            starBar.setVisibility(View.VISIBLE);
            etScore.setVisibility(View.GONE);
        } else {
            tvTitle.setText("评分");
            starBar.setVisibility(View.GONE);
            etScore.setVisibility(View.VISIBLE);
        }
    }

    private void clearData() {
        etRemark.setText("");
        ivPic.setImageDrawable(context.getResources().getDrawable(R.drawable.img_assign_add));
        ivDel.setVisibility(View.GONE);
        ivPic.setEnabled(true);
        url = "";

        etScore.setText("");
        starBar.setStarMark(0f);
    }

    /**
     * 根据是否是评星类型，获取分数或评星指数
     */
    private String getRealScoreOrPercent() {
        // Star mode returns the fraction of the five stars, e.g. 4 stars gives "0.8"; score mode
        // returns the typed text as is.
        return isStarType ? "" + starBar.getStarMark() / 5f : etScore.getText().toString();
    }

    /**
     * 设置题目的最低分
     */
    public void setLowestScore(String lowestScore) {
        this.lowestScore = lowestScore;
    }

    public void setPicUrl(String url) {
        this.url = url;
        // Loads the file into ivPic with the add icon as placeholder and disables ivPic, so
        // another picture can be picked only after the delete icon is tapped.
        ImageLoaderUtils.newInstance().loadFile(url, ivPic, R.drawable.img_assign_add);
        ivDel.setVisibility(View.VISIBLE);
        ivPic.setEnabled(false);
    }

    /**
     * 设置确认按钮的文字
     */
    public void setDialogBtn(String leftMode) {
        btnConfirm.setText(leftMode);
    }

    /**
     * 设置顶部标题内容
     */
    public void setDialogTitle(String title) {
        tvTitle.setText(title);
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public interface AssessBatchConfirmListener {
        void clickBtnConfirm(String score, String remark, String picUrl);
    }

    public interface AssessBatchChoosePicListener {
        void choosePicOnDialog();
    }
}
