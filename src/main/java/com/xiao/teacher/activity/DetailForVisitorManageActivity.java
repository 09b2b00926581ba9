/*
 * Shows one visitor request, passed in the intent under "item", and lets the teacher agree to or
 * refuse it while it is pending. initViews reads the approval status and sets the title, the
 * agree/refuse bar and the security-code row; setViews then fills in the visitor fields. Agree
 * sends flag "0" at once. Refuse sets flag "1" and opens a bottom dialog that stores a trimmed
 * reason with no emoji, then calls approve(), which posts visitId, flag and the reason. A response
 * with code "1" shows a toast, sets RESULT_OK and finishes; any other code or a network failure
 * clears the stored reason.
 */
package com.xiao.teacher.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.VisitorManageList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.ValidateUtils;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 到访管理详情
 */
@ContentView(R.layout.activity_visitor_manage_detail)
public class DetailForVisitorManageActivity extends BaseActivity implements TextWatcher{
    /**
     * Used as the request path and also as the type key that onSuccess compares against to route
     * the response.
     */
    private static final String url_approvedetail = "/API/teacher/tchVisitorApproveV460.do";
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    @ViewInject(R.id.btnAgree)
    private Button btnAgree; // 同意
    @ViewInject(R.id.btnRefuse)
    private Button btnRefuse; // 拒绝
    /**
     * Looked up from the dialog layout in initDialog rather than injected, so it stays null until
     * the first refusal builds the dialog.
     */
    private Button btnConfirm; // 确认

    @ViewInject(R.id.tvVisitorName)
    private TextView tvVisitorName; //访客姓名
    @ViewInject(R.id.tvVisitorPhone)
    private TextView tvVisitorPhone; //联系方式
    @ViewInject(R.id.tvVisitorIDCard)
    private TextView tvVisitorIDCard; //身份证号
    @ViewInject(R.id.tvVisitorType)
    private TextView tvVisitorType; //到访类型
    @ViewInject(R.id.tvVisitorTime)
    private TextView tvVisitorTime; //到访时间
    @ViewInject(R.id.tvVisitorRemark)
    private TextView tvVisitorRemark; //备注
    @ViewInject(R.id.tvSecurityCode)
    private TextView tvSecurityCode; //安全码
    @ViewInject(R.id.tvRefuseReason)
    private TextView tvRefuseReason; // 拒绝原因
    @ViewInject(R.id.llRefuseReason)
    private LinearLayout llRefuseReason; // 拒绝原因容器

    /**
     * Built lazily on the first Refuse tap and then reused, so text typed earlier is still there
     * when it is shown again.
     */
    private Dialog dialog; // 拒绝原因输入框
    private EditText etRefuseReason; // 拒绝原因输入框
    private TextView tvWatcherNum; //字数限制

    @ViewInject(R.id.llSecurityCode)
    private LinearLayout llSecurityCode; //安全码容器

    @ViewInject(R.id.ll_visitor_detail_bottom)
    private LinearLayout ll_visitor_detail_bottom; //同意/拒绝容器
    /**
     * An empty string means no reason has been accepted yet. It is sent with both actions, and
     * onClick uses it to decide whether to open the dialog.
     */
    private String strRefuseReason; // 拒绝原因


    private VisitorManageList item; // item项
    /**
     * Status string from the item: "2" is pending, "1" agreed and "0" refused, as the branches in
     * initViews treat them.
     */
    private String isApprove;
    private String visitId;
    /**
     * Set in onClick just before the request: "0" for agree and "1" for refuse.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // With no item in the intent, this whole setup is skipped and the title and fields keep
        // their layout defaults.
        item = (VisitorManageList) getIntent().getSerializableExtra("item");
        strRefuseReason = "";
        if (item != null) {
            isApprove = item.getIsApprove();
            visitId = item.getId();
            // Only the pending state shows the agree/refuse bar, and it hides the security code
            // because none has been issued yet. A status other than the three listed leaves
            // visibility as the layout sets it, but setViews still runs.
            if (isApprove.equals("2")) {
                ll_visitor_detail_bottom.setVisibility(View.VISIBLE);
                llSecurityCode.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.title_myapprove_detail));
            } else if (isApprove.equals("1")) { // 已同意
                ll_visitor_detail_bottom.setVisibility(View.GONE);
                llSecurityCode.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.title_myapprove_detail_yes));
            } else if (isApprove.equals("0")) { // 已拒绝
                ll_visitor_detail_bottom.setVisibility(View.GONE);
                llSecurityCode.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.title_myapprove_detail_no));
            }
            setViews();
        }
    }

    /**
     * 审批
     */
    private void approve() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Both actions use the same call; only flag and the reason differ (the reason is usually
        // empty for agree).
        ContentValues list = mApiImpl.visitorListDetail(visitId, flag, strRefuseReason);
        netUtils.httpRequest(this, url_approvedetail, list);
    }

    @Event({R.id.tvBack, R.id.btnAgree, R.id.btnRefuse})
    private void onClick(View view) {
        // Taps that come too quickly after the previous one are dropped, so one tap does not send
        // two approval requests.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.btnRefuse:
                    flag = "1";
                    // The dialog opens only while no reason is stored. The confirm button stores
                    // the trimmed text; it is cleared again when rejected for emoji or when the
                    // request fails.
                    if (strRefuseReason.length() == 0) {
                        if (dialog == null) {
                            initDialog();
                        }
                        dialog.show();
                    }
                    break;
                case R.id.btnAgree:
                    flag = "0";
                    approve();
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success. For any other code the reason is reset so the next
        // Refuse tap opens the dialog again, and the server message is shown.
        if (code.equals("1")) {
            if (type.equals(url_approvedetail)) {// 审批结果
                dataDeal(0, data);
            }
        }else{
            strRefuseReason = "";
            CommonUtil.StartToast(this,msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // Failure clears the stored reason and closes the progress dialog. No message is shown,
        // and the user can tap again.
        strRefuseReason = "";
        closeProgressDialog();
    }

    //数据处理
    private void dataDeal(int type, JSONObject data) {
        // Only selector 0 (the approval result) is handled here; other values do nothing.
        switch (type) {
            case 0: // 审批结果
                CommonUtil.StartToast(this, "审批成功");
                // RESULT_OK tells the calling screen that the approval went through before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 加载控件
     */
    private void setViews() {
        tvVisitorName.setText(item.getVisitorName());
        tvVisitorPhone.setText(item.getVisitorPhone());
        tvVisitorIDCard.setText(item.getVisitorIdNumber());
        tvVisitorType.setText(item.getVisitorType());
        tvVisitorTime.setText(item.getVisitorTime());
        tvVisitorRemark.setText(item.getVisitorCause());
        // The item's msg holds the refusal reason. INVISIBLE hides the row but keeps its space in
        // the layout, unlike GONE.
        if (TextUtils.isEmpty(item.getMsg())) {
            llRefuseReason.setVisibility(View.INVISIBLE);
        } else {
            llRefuseReason.setVisibility(View.VISIBLE);
            tvRefuseReason.setText(item.getMsg());
        }
        // The security code is filled in only for agreed requests, which matches the row being
        // visible only in that state.
        if (isApprove.equals("1")) {
            tvSecurityCode.setText(item.getSercurityCode());
        }
    }

    /**
     * 初始化拒绝原因输入框
     */
    public void initDialog() {
        // Inflated with a null parent; the dialog's content view becomes its root.
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_input_refuse_reason, null);
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layoutView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // Placing the dialog at the bottom and setting its width to the screen width makes it a
        // full-width sheet along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnimationStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenTools.getScreenWidth(this);
        dialogWindow.setAttributes(lp);
        etRefuseReason = (EditText) layoutView.findViewById(R.id.etRefuseReason);
        tvWatcherNum = (TextView) layoutView.findViewById(R.id.tvWatcherNum);
        btnConfirm = (Button) layoutView.findViewById(R.id.btnConfirm);
        // The activity itself is the TextWatcher, so each edit updates the remaining-character
        // counter through afterTextChanged.
        etRefuseReason.addTextChangedListener(this);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a reason made only of spaces counts as empty. The value is stored
                // in the field because approve() reads it from there.
                strRefuseReason = etRefuseReason.getText().toString().trim();
                if (TextUtils.isEmpty(strRefuseReason)) {
                    CommonUtil.StartToast(DetailForVisitorManageActivity.this, "您还没有输出拒批原因哦");
                } else {
                    /**
                     * 特殊表情验证
                     */
                    if (ValidateUtils.containsEmoji(strRefuseReason)) {
                        // Clearing the reason keeps the rule that a non-empty value means an
                        // accepted reason, so Refuse will show the dialog again.
                        strRefuseReason = "";
                        CommonUtil.StartToast(DetailForVisitorManageActivity.this, "内容不能含有特殊表情字符哦");
                    } else {
                        // The dialog is not dismissed here; on success the activity finishes with
                        // it.
                        approve();
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows how many of 200 characters are left. For example, 37 typed characters display 163.
        tvWatcherNum.setText(200 - s.length() + "");
    }
}
