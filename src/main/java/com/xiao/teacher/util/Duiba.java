/*
 * Opens DuibaCreditActivity with a URL and fixed navigation and title colours, then installs the
 * callbacks for that page. On API levels below 14 it shows a toast and opens nothing. The
 * callbacks live in a static field on the activity, so each call replaces the ones installed
 * before.
 */
package com.xiao.teacher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.DuibaCreditActivity;

public class Duiba {

	public static void entry(Context context, String url) {
		// ICE_CREAM_SANDWICH is API 14; older devices get the toast and return early.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			CommonUtil.StartToast(context,
					context.getResources().getString(R.string.toast_duiba_40));
			return;
		}
        Intent intent = new Intent(context, DuibaCreditActivity.class);
		// 设置导航栏颜色
		intent.putExtra("navColor", "#005BB1");

		// 设置标题栏颜色
		intent.putExtra("titleColor", "#ffffff");

        intent.putExtra("url", url);
        context.startActivity(intent);
        // The listener is assigned after startActivity in the same call, so it is in place once
        // the activity starts handling events.
        DuibaCreditActivity.creditsListener = new DuibaCreditActivity.CreditsListener() {

			@Override
			public void onShareClick(WebView webView, //
					String shareUrl,//
					String shareThumbnail,//
					String shareTitle,//
					String shareSubtitle) {

				// Shows the share fields as a plain list; tapping an item does nothing because the
				// click listener is null.
				new AlertDialog.Builder(webView.getContext())
				.setTitle("分享信息")
				.setItems(new String[]{//
						"标题：" + shareTitle,
						"副标题：" + shareSubtitle,
						"缩略图地址：" + shareThumbnail,
						"链接：" + shareUrl
				}, null)
				.setNegativeButton("确定", null).show();
			}

			@Override
			public void onLocalRefresh(WebView mWebView, String credits) {
			}

			@Override
			public void onLoginClick(WebView webView, String currentUrl) {

				// Both buttons have null listeners, so either one only closes the dialog.
				new AlertDialog.Builder(webView.getContext())
				.setTitle("跳转登录")
				.setMessage("跳转到登录页面？")
				.setPositiveButton("是", null)
				.setNegativeButton("否", null).show();
			}

			@Override
			public void onCopyCode(WebView webView, String code) {
				// Shows the coupon code; the buttons only close the dialog.
				new AlertDialog.Builder(webView.getContext())
				.setTitle("复制券码")
				.setMessage("已复制，券码为：" + code)
				.setPositiveButton("是", null)
				.setNegativeButton("否", null).show();
			}
		};
    }
}
