/*
 * Shows the points mall web page in a WebView under a title bar that can be recoloured, and lets
 * the page call into the app. Colours and the start address come from Intent extras read once in
 * onCreate. The page's calls arrive through CreditsBridge off the main thread, are posted to the
 * main thread, and are forwarded to the static creditsListener together with the WebView. The back
 * button walks the page history before it closes the screen.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.Utils;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 积分商城: the points mall page at "url" (the address the credit mall request returned), under a
 * title bar coloured "navColor" with "titleColor" text. The page reaches the app through the
 * "duiba" JavaScript object; each call is handed to creditsListener (set by util.Duiba), a
 * coupon code being copied to the clipboard first.
 */
@ContentView(R.layout.activity_duiba_credit)
public class DuibaCreditActivity extends BaseActivity {

    /**
     * Static and shared by every instance, so it must be set before the page calls the bridge;
     * while it is null, share, refresh and login calls are dropped, and copyCode still copies.
     */
    public static CreditsListener creditsListener;

    /**
     * Each callback receives the live WebView, so an implementation can load a page or run script
     * in it in reply.
     */
    public interface CreditsListener {
        void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

        void onLocalRefresh(WebView mWebView, String credits);

        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);
    }

    @ViewInject(R.id.rlTitle)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.webview)
    private WebView webview;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both colours are optional; null or empty leaves the layout's own colours, and any other
        // value goes to Color.parseColor, which accepts forms such as "#RRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        String navColor = getIntent().getStringExtra("navColor");
        String titleColor = getIntent().getStringExtra("titleColor");
        if (!TextUtils.isEmpty(navColor)) {
            rlTitle.setBackgroundColor(Color.parseColor(navColor));
        }
        if (!TextUtils.isEmpty(titleColor)) {
            tvTitle.setTextColor(Color.parseColor(titleColor));
            tvBack.setTextColor(Color.parseColor(titleColor));
        }
        // Script must be on for the mall page to reach the "duiba" object added on the next line.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new CreditsBridge(), "duiba");
        // Returning true after loading the address keeps every followed link inside this WebView
        // instead of handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Back first steps through the WebView's history, so leaving the mall from a deep page takes
     * one press per page visited.
     */
    @Event({R.id.tvBack})
    private void onClick(View v) {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /** What the mall page calls; run on the main thread, as the listener shows dialogs. */
    private class CreditsBridge {
        @JavascriptInterface
        public void shareInfo(final String shareUrl, final String shareThumbnail, final String shareTitle, final String shareSubtitle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onShareClick(webview, shareUrl, shareThumbnail, shareTitle, shareSubtitle);
                    }
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String credits) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLocalRefresh(webview, credits);
                    }
                }
            });
        }

        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        // getUrl is read inside the posted Runnable because WebView methods must
                        // be called on the UI thread; the listener gets the page that asked for
                        // login.
                        creditsListener.onLoginClick(webview, webview.getUrl());
                    }
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The copy happens whether or not a listener is set, and before the listener
                    // is told.
                    Utils.copy(DuibaCreditActivity.this, code);
                    if (creditsListener != null) {
                        creditsListener.onCopyCode(webview, code);
                    }
                }
            });
        }
    }

    /**
     * No request in this screen goes through the response listener, so both callbacks are left
     * empty.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
    }
}
