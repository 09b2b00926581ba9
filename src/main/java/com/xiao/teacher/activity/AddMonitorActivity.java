/*
 * Registers a monitoring device under the serial number passed in the intent and a name typed by
 * the user. Submitting checks both values, disables the button and posts them to the server. On a
 * success code of "1" it shows the message from the response data and closes; any other code or a
 * network failure shows a toast and re-enables the button.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 增加设备
 */

@ContentView(R.layout.activity_add_monitor_point)
public class AddMonitorActivity extends BaseActivity {
    public static final String Extra_SN = "serial_number";
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.equipmentSn)
    private TextView equipmentSn;
    @ViewInject(R.id.equipmentName)
    private EditText equipmentNamel;
    @ViewInject(R.id.submit)
    private Button submit;

    private final String url_submit = "/API/resource/addDevV460.do";
    private String serialNumber;// 设备序列码
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The serial number comes only from the intent; a missing extra leaves it null, and submit
        // is then rejected.
        serialNumber = getIntent().getStringExtra(Extra_SN);
        tvTitle.setText(getString(R.string.title_edit_monitor_point));
        equipmentSn.setText(getString(R.string.label_equipment_sn) + serialNumber);
    }

    @Event({R.id.tvBack, R.id.submit, R.id.tvText})
    private void OnClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.submit:
                // The trimmed name is stored, so a name of only spaces counts as empty.
                name = equipmentNamel.getText().toString().trim();
                addEquipment();
                break;
        }
    }

    private void addEquipment() {
        // The serial number is checked before the name, so only one message shows at a time.
        if (TextUtils.isEmpty(serialNumber)) {
            CommonUtil.StartToast(this, getString(R.string.hint_equipment_sn_null));
        } else if (TextUtils.isEmpty(name)) {
            CommonUtil.StartToast(this, getString(R.string.hint_equipment_name_null));
        } else {
            // The button stays disabled until the success or failure callback re-enables it, which
            // blocks duplicate submissions.
            submit.setEnabled(false);
            showProgressDialog(getString(R.string.dialog_msg_submitting));
            netUtils.setResponseListener(this);
            ContentValues params = mApiImpl
                    .addMonitorPointEquipment(serialNumber, name);
            netUtils.httpRequest(this, url_submit, params);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        submit.setEnabled(true);
        // Only code "1" counts as success; for any other code the top-level message is shown and
        // the screen stays open.
        if (code.equals("1")) {
            if (type.equals(url_submit)) {
                dataDeal(data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    private void dataDeal(JSONObject data) {
        // The message shown on success is read from the data object, not from the msg parameter of
        // onSuccess.
        String msg = data.optString("msg");
        CommonUtil.StartToast(this, msg);
        finish();
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_net_error));
        submit.setEnabled(true);
    }
}
