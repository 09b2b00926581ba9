/*
 * Lets the user edit a group name that arrives in the "data" extra, and returns the trimmed text
 * to the caller as the activity result. initViews fills the field from the incoming intent. The
 * confirm button in onClick either returns RESULT_OK with the new name or shows a toast when the
 * field is blank. The base class's network callbacks are overridden but left empty.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
 * <li>DESCRIBE：编辑群名称</li>
 */
@ContentView(R.layout.activity_hx_edit_name)
public class HxEditNameActivity extends BaseActivity {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.etName)
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        String name = getIntent().getStringExtra("data");

        tvTitle.setText(getString(R.string.title_hx_editname));
        tvText.setText(getString(R.string.btn_hx_finish));

        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        }

        // Puts the cursor after the last character so editing starts at the end; with no incoming
        // name the length is 0 and the cursor sits at the start.
        etName.setSelection(etName.length());
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject json) {

    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {

    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // A tap that CommonUtil.isFastDoubleClick reports as a rapid repeat is ignored.
                if (!CommonUtil.isFastDoubleClick()) {
                    // Because of trimming, a name made only of spaces counts as empty and shows
                    // the toast instead of being returned.
                    String text_name = etName.getText().toString().trim();
                    if (!TextUtils.isEmpty(text_name)) {
                        // The result reuses the "data" key under which the caller sent the
                        // original name, so one key serves both directions.
                        setResult(RESULT_OK, new Intent().putExtra("data", text_name));
                        finish();
                    } else {
                        CommonUtil.StartToast(HxEditNameActivity.this, getString(R.string.toast_hx_input_groupname));
                    }
                }
                break;
        }
    }

}
