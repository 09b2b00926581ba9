/*
 * Lets a teacher send feedback on one repair request. On creation it requests the list of repair
 * statuses and preselects the first one; after that, a dropdown lets the user pick another status
 * before submitting the typed text with the chosen status code. Both requests go through netUtils
 * with this activity as listener, and onSuccess tells the replies apart by comparing the request
 * path with the two URL fields. The status dropdown is created only when the status list arrives,
 * so choosing a status depends on that first request succeeding. A successful submit opens the
 * repair list with a refresh flag and closes this screen.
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
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 报修反馈
 */

@ContentView(R.layout.activity_repair_feedback)
public class RepairFeedBackActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.etContent_repairFeedback)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum_repairFeedback)
    private TextView tvWatcherNum;
    @ViewInject(R.id.btn_ok_repairFeedback)
    private Button btn_submit;
    @ViewInject(R.id.tvType_repairFeedback)
    private TextView tvType;
    @ViewInject(R.id.llType_repairFeedback)
    private LinearLayout llType;

    /**
     * Request path for the submit call; onSuccess and onFailure also compare the reply type
     * against it to know which request answered.
     */
    private String url_submit = "/API/teacher/tchSaveFeedbackV460.do";
    private String strFeedbackContent;
    /**
     * Status code sent on submit; it stays empty until the status list loads, and submit refuses
     * to send while it is empty.
     */
    private String strRepairStatusCode;
    private String strRepairStatusType;
    /**
     * Read from the launching intent's "repairId" extra in initViews and sent unchanged with the
     * feedback.
     */
    private String repairId;
    private String url_statusType = "/API/teacher/tchGetRepairStatusV460.do";
    /**
     * Starts empty so the status click does nothing; dataDeal replaces it with the parsed server
     * list, and the dropdown adapter and onResult both index into it.
     */
    private List<RepairStatusType> mList;
    /**
     * Created only in setTypeList, after the status list has arrived; it is null before then.
     */
    private MySpinnerView mSpinnerViewType;
    private ChooseRepairStatusAdapter mAdapter;
    /**
     * Selectors that dataDeal uses to tell a submit reply (TYPE0) from a status-list reply
     * (TYPE1).
     */
    private final static int TYPE0 = 0;
    private final static int TYPE1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getRepairStatusType();
    }

    private void initViews() {
        strFeedbackContent = "";
        strRepairStatusCode = "";
        strRepairStatusType = "";
        repairId = getIntent().getStringExtra("repairId");
        mList = new ArrayList<>();
        etContent.addTextChangedListener(this);
        tvTitle.setText(getString(R.string.title_repair_feedback));
        // Kept disabled until the status list arrives; dataDeal enables it again.
        tvType.setEnabled(false);
    }

    //获取报修的状态
    private void getRepairStatusType() {
        // Registers this activity as the receiver of the reply before each request, so onSuccess
        // and onFailure get it.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getRepairStatusType();
        netUtils.httpRequest(this, url_statusType, list);
    }

    @Event({R.id.tvBack, R.id.btn_ok_repairFeedback, R.id.tvType_repairFeedback, R.id.llType_repairFeedback})
    private void onClick(View v) {
        // Clicks that come too soon after the previous one are dropped, which stops a double tap
        // from submitting twice.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;

                case R.id.tvType_repairFeedback:
                    // A non-empty mList means dataDeal's TYPE1 branch ran and called setTypeList,
                    // so mSpinnerViewType and mAdapter exist by this point.
                    if (mList != null && mList.size() > 0) {
                        mSpinnerViewType.showpopwindow(RepairFeedBackActivity.this, llType, mAdapter);
                        // Swaps the arrow icon to point up and hooks the popup's dismiss so the
                        // arrow points down again.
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
        // The content is trimmed, and empty content is still sent; only the status is required.
        strFeedbackContent = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(strRepairStatusCode)) {
            CommonUtil.StartToast(this, getString(R.string.toast_repair_no_status));
        } else {
            // Disabled to block repeat submits; it is enabled again on a non-"1" code or a
            // failure, and stays disabled on success because the screen finishes.
            btn_submit.setEnabled(false);
            netUtils.setResponseListener(this);
            showProgressDialog(getString(R.string.dialog_msg_submitting));
            ContentValues list = mApiImpl.submitRepairFeedback(repairId, strFeedbackContent, strRepairStatusCode);
            netUtils.httpRequest(this, url_submit, list);
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Code "1" means success and routes the reply by its path; any other code shows the
        // server's msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_submit)) {
                dataDeal(TYPE0, data);
            }
            if (type.equals(url_statusType)) {
                dataDeal(TYPE1, data);
            }
        } else {
            if (type.equals(url_submit)) {
                btn_submit.setEnabled(true);
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        if (type.equals(url_submit)) {
            btn_submit.setEnabled(true);
        }
    }

    /**
     * Handles a successful reply: TYPE0 finishes the submit flow, and TYPE1 loads the statuses and
     * sets up the dropdown.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                CommonUtil.StartToast(this, getString(R.string.toast_sumit_success));
                Intent intent = new Intent();
                intent.setClass(this, ModuleRepairListActivity.class);
                intent.putExtra("refresh", true);
                // Rather than returning a result, it starts the repair list with "refresh" set to
                // true and then closes this screen.
                startActivity(intent);
                finish();
                break;
            case TYPE1:
                JSONArray jsonArray = data.optJSONArray("dataList");
                mList = (ArrayList) GsonTools.jsonArray2List(jsonArray, RepairStatusType.class);
                tvType.setEnabled(true);
                mAdapter = new ChooseRepairStatusAdapter(RepairFeedBackActivity.this, mList);
                // The first status from the server is preselected, so submit works without opening
                // the dropdown.
                strRepairStatusCode = mList.get(0).getStatus();
                strRepairStatusType = mList.get(0).getMsg();
                tvType.setText(strRepairStatusType);
                // Builds the spinner only now, when mList holds the statuses that its result
                // callback indexes into.
                setTypeList();
                break;
        }
    }

    private void setTypePopEvent() {
        Drawable nav_up = getResources().getDrawable(
                R.drawable.img_arrow_up);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the icon will not appear.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        tvType.setCompoundDrawables(null, null, nav_up, null);
        mSpinnerViewType.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(
                        R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                tvType.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    private void setTypeList() {
        mSpinnerViewType = new MySpinnerView();
        // The position picked in the popup indexes mList, the same list given to mAdapter, so the
        // code and label stay in step with the row shown.
        mSpinnerViewType.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

            @Override
            public void onResult(int position) {
                strRepairStatusCode = mList.get(position).getStatus();
                strRepairStatusType = mList.get(position).getMsg();
                tvType.setText(strRepairStatusType);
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
        // Shows the live character count after every edit; no limit is enforced here.
        tvWatcherNum.setText("" + s.length());
    }

}
