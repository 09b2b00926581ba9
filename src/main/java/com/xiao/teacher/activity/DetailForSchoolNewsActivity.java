/*
 * Shows one school news item in a WebView and lets the user share it. onCreate reads the news id,
 * share text and type from the launching Intent into fields, then loads the page. The same
 * relative path is joined to the H5 base URL for display and to Config.BASEURL for the shared
 * link. A load error hides the WebView behind an error label whose tap reloads. The progress
 * dialog opened before loading is closed when the page finishes or on error.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Config;
import com.xiao.teacher.util.Config_H5;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息详情页
 */
@ContentView(R.layout.activity_school_news_detail)
@SuppressLint("SetJavaScriptEnabled")
public class DetailForSchoolNewsActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webview;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvError)
    private TextView tvError;

    private String webAddress;
    private String shareTitle;
    private String shareMsg;
    private String type;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initWeb();
    }

    /**
     * 页面初始化
     */
    private void initView() {
        tvTitle.setText(this.getString(R.string.title_school_news_detail));
        // setCompoundDrawables draws a drawable only within bounds already set, so the share icon
        // is first given its minimum size. It then appears to the right of the tvText label.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_share);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvText.setCompoundDrawables(null, null, drawable, null);

        Intent intent = getIntent();
        // A missing newsSchoolId extra puts -1 into the path instead of failing here.
        webAddress = "/newsSchool/schoolNewsDetail.do?newsSchoolId=" + intent.getIntExtra("newsSchoolId", -1);
        shareTitle = intent.getStringExtra("shareTitle");
        shareMsg = intent.getStringExtra("shareMsg");
        type = intent.getStringExtra("type");

        if (TextUtils.isEmpty(shareTitle))
            shareTitle = "校园咨询";

        imgUrl = Config_H5.IMAGE_BASEURL_H5;

        // Picks the share thumbnail from the type extra. "0" and "1" each append a fixed image
        // path to the H5 image base, while an empty or any other type leaves the bare base URL.
        if (TextUtils.isEmpty(type)) {
            imgUrl = imgUrl + "";
        } else if (type.equals("0")) {
            imgUrl = imgUrl + "/StudyTeach/images/newsSchoolEdu.png";
        } else if (type.equals("1")) {
            imgUrl = imgUrl + "/StudyTeach/images/newsSchoolSecurity.png";
        }


    }

    private void showShare() {
        // ShareSDK is initialised on every share, before the OnekeyShare panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(shareTitle);
        // titleUrl QQ和QQ空间跳转链接
        String url = Config.BASEURL + webAddress;
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareMsg);
        oks.setImageUrl(imgUrl);
        oks.setUrl(url);
        oks.setSite("示例学苑");
        oks.setSiteUrl("www.sample-school.example");
        // 启动分享GUI
        oks.show(this);
    }

    private void initWeb() {
        // The dialog stays up until onPageFinished or happenError closes it. The error-label retry
        // calls this method again and so shows the dialog again.
        showProgressDialog();
        String url = Config_H5.BASEURL_H5 + webAddress;
        webview.loadUrl(url);
        // 设置与Js交互的权限
        webview.getSettings().setJavaScriptEnabled(true);
        webview.requestFocus();

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)// 覆盖shouldOverrideUrlLoading
            // 方法
            {
                // Followed links load inside this WebView; returning true stops the system from
                // passing them to another app.
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported load error swaps the WebView for the tappable error label.
                happenError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeProgressDialog();
            }
        });
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.tvError})
    private void onClick(View view) {
        // Taps that come too soon after the previous one are ignored, so a double tap cannot open
        // two share panels or start two reloads.
        if (!CommonUtil.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tvBack:
                        finish();
                    break;
                case R.id.tvText:
                    showShare();
                    break;
                case R.id.tvError:
                        // Restores the WebView before reloading; if the reload fails again,
                        // happenError hides it once more.
                        webview.setVisibility(View.VISIBLE);
                        tvError.setVisibility(View.GONE);
                        initWeb();
                    break;
            }
        }
    }

    private void happenError() {
        closeProgressDialog();
        webview.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty because this screen loads its content through the WebView and sends no netUtils
     * requests.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {

    }
}
