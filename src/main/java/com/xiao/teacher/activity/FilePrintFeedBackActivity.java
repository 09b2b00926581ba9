/*
 * Lets a teacher pick a status and submit feedback for the print job named by the "printId" intent
 * extra. On create it requests the status options. A successful reply fills the list, preselects
 * the first entry and builds the spinner used to change the choice. Submitting sends printId, the
 * trimmed text and the chosen status code; on success it toasts, opens ModuleFilePressActivity,
 * posts an EventPressRefreshBean on EventBus and finishes. Both requests report to the same
 * onSuccess/onFailure, which tell them apart by the request path passed back as type.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseRepairStatusAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RepairStatusType;
import com.xiao.teacher.bean.eventBean.EventPressRefreshBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_file_press_feedback)
public class FilePrintFeedBackActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    @ViewInject(R.id.tvType_repairFeedback)
    private TextView tvType;
    @ViewInject(R.id.etContent_repairFeedback)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum_repairFeedback)
    private TextView tvWatcherNum;
    @ViewInject(R.id.btn_ok_repairFeedback)
    private Button btn_submit;
    @ViewInject(R.id.llType_repairFeedback)
    private LinearLayout llType;


    /**
     * Read from the intent in initViews; getStringExtra yields null when the extra is absent, and
     * that value is sent unchanged on submit.
     */
    private String printId;

    /**
     * Both paths are the request keys and are compared against type in onSuccess and onFailure to
     * route each reply.
     */
    private String url_submit = "/API/teacher/printSavePrintFeedbackV460.do";
    private String url_statusType = "/API/teacher/getPrintStatusV460.do";
    private String strFeedbackContent;
    /**
     * applyFlag is the status code sent on submit and strApplyFlag is its display text; while
     * applyFlag is empty, submit only shows a toast.
     */
    private String applyFlag, strApplyFlag;
    /**
     * Branch selectors for dataDeal: TYPE0 handles the submit reply and TYPE1 handles the status
     * list.
     */
    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;

    /**
     * Created only in setTypeList after the status list arrives; the non-empty mList check in
     * onClick keeps it from being used before then.
     */
    private MySpinnerView mSpinnerViewType;
    private List<RepairStatusType> mList;
    private ChooseRepairStatusAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getRepairStatusType();
    }

    private void initViews() {
        strFeedbackContent = "";
        applyFlag = "";
        strApplyFlag = "";
        printId = getIntent().getStringExtra("printId");
        mList = new ArrayList<>();
        etContent.addTextChangedListener(this);
        tvTitle.setText(getString(R.string.title_press_feedback));
        // Kept disabled until dataDeal TYPE1 has a status list to show.
        tvType.setEnabled(false);
    }

    private void getRepairStatusType() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getRepairStatusType();
        netUtils.httpRequest(this, url_statusType, list);
    }


    @Event({R.id.tvBack, R.id.btn_ok_repairFeedback, R.id.llType_repairFeedback, R.id.tvType_repairFeedback})
    private void onClick(View v) {
        // Repeated fast taps are dropped for every button here, including back.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvType_repairFeedback:
                    if (mList != null && mList.size() > 0) {
                        mSpinnerViewType.showpopwindow(this, llType, mAdapter);
                        // Run after showpopwindow so the arrow flips up and the dismiss listener
                        // is attached to the popup that was just shown.
                        setTypePopEvent();
                    }
                    break;
                case R.id.btn_ok_repairFeedback:
                    submit();
                    break;
            }
        }
    }

    private void submit() {
        strFeedbackContent = etContent.getText().toString().trim();
        // Only a status is required; an empty feedback text is still submitted.
        if (TextUtils.isEmpty(applyFlag)) {
            CommonUtil.StartToast(this, getString(R.string.toast_feedback_no_status));
        } else {
            // Disabled to block duplicate submits; onSuccess with a non-"1" code and onFailure
            // turn it back on for this request.
            btn_submit.setEnabled(false);
            netUtils.setResponseListener(this);
            showProgressDialog(getString(R.string.dialog_msg_submitting));
            ContentValues list = mApiImpl.savePrintFeedback(printId, strFeedbackContent, applyFlag);
            netUtils.httpRequest(this, url_submit, list);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" is treated as success; any other code shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_submit))
                dataDeal(TYPE0, data);
            if (type.equals(url_statusType))
                dataDeal(TYPE1, data);
        } else {
            if (type.equals(url_submit))
                btn_submit.setEnabled(true);
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMessage) {
        closeProgressDialog();
        // A failed status-list request leaves tvType disabled and shows no toast, so the type
        // choice stays unavailable.
        if (type.equals(url_submit))
            btn_submit.setEnabled(true);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0: {
                CommonUtil.StartToast(this, getString(R.string.toast_sumit_success));
                Intent intent = new Intent();
                intent.setClass(this, ModuleFilePressActivity.class);
                startActivity(intent);
                // Posted before finish so subscribers to EventPressRefreshBean can reload once
                // this screen closes.
                EventBus.getDefault().post(new EventPressRefreshBean("refreshDist"));
                finish();
            }
            break;
            case TYPE1: {
                // Items in "dataList" become RepairStatusType; the first item is preselected so a
                // status is set without opening the spinner.
                JSONArray jsonArray = data.optJSONArray("dataList");
                mList = GsonTools.jsonArray2List(jsonArray, RepairStatusType.class);
                tvType.setEnabled(true);
                mAdapter = new ChooseRepairStatusAdapter(this, mList);
                applyFlag = mList.get(0).getStatus();
                strApplyFlag = mList.get(0).getMsg();
                tvType.setText(strApplyFlag);
                // Built after mList is assigned because the choose listener indexes mList by
                // position.
                setTypeList();
            }
            break;
            default:
                break;
        }
    }

    private void setTypePopEvent() {
        Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
        // setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
        // minimum size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvType.setCompoundDrawables(null, null, nav_up, null);

        mSpinnerViewType.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvType.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    private void setTypeList() {
        mSpinnerViewType = new MySpinnerView();
        mSpinnerViewType.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

            @Override
            public void onResult(int position) {
                // position indexes mList, the same list mAdapter was built from, so the row shown
                // and the status saved match.
                applyFlag = mList.get(position).getStatus();
                strApplyFlag = mList.get(position).getMsg();
                tvType.setText(strApplyFlag);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current character count, e.g. typing "abc" shows "3".
        tvWatcherNum.setText(s.length() + "");
    }
}
