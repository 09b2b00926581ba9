/*
 * Lets the teacher search an online encyclopedia inside a WebView. Nothing loads until the search
 * button is pressed; then the trimmed word is percent-encoded as UTF-8 and appended to
 * Constant.c_urlbaiduency, and links on the result page keep loading in the same view.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 百度百科 (module "bdbk"): the teacher types a word and the encyclopedia's search page for it is
 * shown (Constant.c_urlbaiduency with the word percent-encoded).
 */
@ContentView(R.layout.activity_module_baidu_ency)
public class ModuleBaiduEncyActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.etFilter)
    private EditText etFilter;
    @ViewInject(R.id.webview)
    private WebView webview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.app_btn_baidu_encyclopedia));
        // Script is on so the result pages can run their own scripts.
        webview.getSettings().setJavaScriptEnabled(true);
        // Returning true after loading keeps followed links inside this WebView.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Event({R.id.tvBack, R.id.searchBtn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.searchBtn:
                String word = etFilter.getText().toString().trim();
                // A word that is empty after trimming only shows a toast and loads nothing.
                if (word.length() == 0) {
                    CommonUtil.StartToast(this, getString(R.string.toast_input_key));
                    break;
                }
                try {
                    // URLEncoder turns a space into "+" and other unsafe characters into %XX bytes
                    // of their UTF-8 form, so "a b" becomes "a+b"; UTF-8 is always supported, so
                    // the catch is not expected to run.
                    webview.loadUrl(Constant.c_urlbaiduency + URLEncoder.encode(word, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This screen sends no requests, so both network callbacks do nothing.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
    }
}
