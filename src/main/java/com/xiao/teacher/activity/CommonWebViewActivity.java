/*
 * Shows a web page in a WebView, loading either a relative linkUrl passed by the caller or, when
 * isUrl is false, a linkUrl first fetched from the typeUrl endpoint. The title bar is hidden when
 * no title is passed. A page-load error, a request failure or a non-"1" response code hides the
 * WebView and shows tvError, and tapping tvError repeats the same path.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_webview)
public class CommonWebViewActivity extends BaseActivity {
    @ViewInject(R.id.commonWebViewTitle)
    private RelativeLayout commonWebViewTitle;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.webview)
    private WebView webview;
    @ViewInject(R.id.tvError)
    private TextView tvError;

    /**
     * A path relative to Config.BASEURL, taken from the intent or from the typeUrl response.
     */
    private String linkUrl;
    /**
     * Endpoint requested for the link; it also serves as the type that onSuccess matches.
     */
    private String typeUrl;
    /**
     * Defaults to true, meaning linkUrl comes straight from the intent.
     */
    private boolean isUrl;
    private int webType;

    private String mTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    //是否是Url具体操作
    private void initViews() {
        if (getIntent().hasExtra("title")){
            mTitle = getIntent().getStringExtra("title");
        }

        //传值标题，则为通用webview
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        } else {
            commonWebViewTitle.setVisibility(View.GONE);
        }

        isUrl = getIntent().getBooleanExtra("isUrl", true);
        if (isUrl) {//通用浏览
            linkUrl = getIntent().getStringExtra("linkUrl");
            initWeb();
        } else {//获取相应Url，专用webview
            typeUrl = getIntent().getStringExtra("typeUrl");
            getLinkUrl();
        }
    }

    /**
     * 获取相应Url
     */
    private void getLinkUrl() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // The request parameters are built from an empty argument, so only typeUrl decides which
        // link the server returns.
        ContentValues list = mApiImpl.contactinformation("");
        netUtils.httpRequest(this, typeUrl, list);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // The progress dialog stays open until the page finishes loading or reports an error.
        showProgressDialog();
        // Config.BASEURL plus linkUrl gives the absolute address that is loaded.
        String absoluteUrl = Config.BASEURL + linkUrl;
        webview.loadUrl(absoluteUrl);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {//加这个可让html中的url起作用
                                         // Links tapped inside the page are loaded again in this
                                         // same WebView.
                                         webview.loadUrl(url);
                                         return super.shouldOverrideUrlLoading(view, url);
                                     }

                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                         super.onReceivedError(view, errorCode, description, failingUrl);
                                         // Closes the dialog opened in initWeb and swaps to the
                                         // error view, which is tappable for a retry.
                                         closeProgressDialog();
                                         webview.setVisibility(View.GONE);
                                         tvError.setVisibility(View.VISIBLE);
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);
                                         closeProgressDialog();
                                     }
                                 }
        );
    }

    @Event({R.id.tvError, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvError:
                if (!CommonUtil.isFastDoubleClick()) {
                    webview.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);
                    // A retry loads linkUrl again, or first fetches it again through typeUrl when
                    // the page came from there.
                    if (isUrl) initWeb(); else getLinkUrl();
                }
                break;
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // Responses for any other type are ignored after the dialog has closed.
            if (type.equals(typeUrl)) {//获取相应Url
                dataDeal(0, data);
            }
        } else {
            // A non-"1" code is treated like a network failure and shows the retry view.
            happenError();
        }
    }

    /**
     * Shared by server-code errors and request failures; it closes the dialog opened by
     * getLinkUrl.
     */
    private void happenError() {
        closeProgressDialog();
        webview.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0://获取相应Url
                // optString gives an empty string when "linkUrl" is absent, so BASEURL alone is
                // then loaded.
                linkUrl = data.optString("linkUrl");
                initWeb();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        happenError();
    }
}
