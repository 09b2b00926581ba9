/*
 * Fetches a health-service address from the server and opens it with a view intent, closing this
 * screen once that works. The request runs on open and again from the retry button. That button is
 * hidden at start and after a usable address arrives. It is shown whenever none came back: an
 * error code, an empty url or a network failure.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * 健康管家
 */
@ContentView(R.layout.activity_module_healthy_keeper)
public class ModuleHealthyKeeperActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.btn_again)
    private Button btn_again;

    private String url_getUrl = "/API/teacher/tchGotoJkgjHomeV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        getUrl();

    }

    /**
     * Shows the progress dialog before sending; every response path closes it again.
     */
    private void getUrl() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getHealthyUrl();
        netUtils.httpRequest(this, url_getUrl, list);
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_healthy_keeper));
        btn_again.setVisibility(View.GONE);
    }

    @Event({R.id.tvBack, R.id.btn_again})
    private void onClick(View view) {
        // Taps inside the fast-double-click window are ignored for both buttons, so one tap cannot
        // send the request twice.
        if (CommonUtil.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.btn_again:
                getUrl();
                break;

        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Codes other than "1" show the server message and offer the retry button.
        if (code.equals("1")) {
            if (type.equals(url_getUrl)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            btn_again.setVisibility(View.VISIBLE);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 1://healthy url
                // optString yields an empty string when the key is missing, which falls into the
                // retry branch below.
                String url = data.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    btn_again.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    // The screen finishes right after launching the address, so going back from
                    // the opened page does not return here.
                    finish();

                }else {
                    btn_again.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        // The network layer's message is shown as it is, and retry is offered.
        CommonUtil.StartToast(this, message);
        btn_again.setVisibility(View.VISIBLE);
    }
}
