/*
 * Shows the about text: on open it sends one request with no parameters, and a successful reply's
 * "info" string is prefixed with a label and displayed, then its container is made visible.
 */
package com.xiao.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置-关于
 */
@ContentView(R.layout.activity_about)
public class SettingAboutActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.content)
    private TextView content;
    @ViewInject(R.id.show_view)
    private LinearLayout show_view;

    /**
     * Also the type key onSuccess compares against to recognise the reply.
     */
    private final String url = "/API/parent/aboutUsV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        getData();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_about));
    }

    private void getData() {
        // Registers this activity as the receiver of the reply.
        netUtils.setResponseListener(SettingAboutActivity.this);

        showProgressDialog();

        netUtils.httpRequest(this, url, null);
    }


    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick())
                    finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();

        // Only a reply to this url with code "1" is shown; anything else just closes the dialog.
        if (type.equals(url)) {
            if (code.equals("1")) {
                try {
                    // getString throws when "info" is missing, leaving the text and visibility
                    // unchanged.
                    String info = data.getString("info");
                    info= getString(R.string.lable_common_tab)+info;
                    content.setText(info);
                    show_view.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        // Failures close the dialog without showing any message.
        closeProgressDialog();
    }
}
