/*
 * Shows the user agreement in a WebView. The page address is not fixed: a request first fetches
 * its path, then initWeb loads Config_H5.BASEURL_H5 followed by that path. The progress dialog
 * shown before the request closes when the page finishes or when an error occurs. An error hides
 * the WebView and shows tvError, and tapping tvError restores the view and repeats the whole
 * fetch.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config_H5;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 云校用户协议
 */
@SuppressLint("SetJavaScriptEnabled")// 出现在 webView.getSettings().setJavaScriptEnabled(true); 这句话
@ContentView(R.layout.activity_user_agreement)
public class SysUserAgreementActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.webview)
    private WebView webview;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.tvError)
    private TextView tvError;

    /**
     * Holds the "linkUrl" value from the response and is appended to the H5 base URL.
     */
    private String webAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getwebUrl();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_user_agreement));
    }

    private void initWeb() {
        // The two parts are joined as plain strings, so any separator between them must already be
        // in one of the values.
        String url = Config_H5.BASEURL_H5 + webAddress;
        webview.loadUrl(url);
        // 启用JavaSript
        webview.getSettings().setJavaScriptEnabled(true);
        webview.requestFocus();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使WebView加载指定连接
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error switches to the error view, even one for a sub-resource.
                happenError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress dialog shown in getwebUrl is closed when the page finishes loading.
                closeProgressDialog();
            }
        });
    }

    /**
     * 网页加载失败
     */
    private void happenError() {
        closeProgressDialog();
        webview.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);

    }

    /**
     * 获取用户协议地址
     */
    private final String url = "/API/parent/userAgreementV460.do";

    private void getwebUrl() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // The request carries no parameters. The response arrives in onSuccess with type equal to
        // url.
        netUtils.httpRequest(this, url, null);
    }

    @Event({ R.id.tvBack, R.id.tvError })
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvError:// 重新加载地址
            if (!CommonUtil.isFastDoubleClick()) {
                webview.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                // A retry repeats the whole sequence from fetching the address, not just reloading
                // the page.
                getwebUrl();
            }
            break;
        case R.id.tvBack:
            if (!CommonUtil.isFastDoubleClick()) {
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        if (type.equals(url)) {
            // A code other than "1" is treated as a load error, so the user sees the retry view.
            if (code.equals("1")) {
                webAddress = data.optString("linkUrl");
                initWeb();
            } else {
                happenError();
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        // Network failures lead to the same error view as a bad code, and the progress dialog is
        // closed.
        happenError();
    }
}
