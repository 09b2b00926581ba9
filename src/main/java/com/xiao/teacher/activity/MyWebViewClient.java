/*
 * A bridge-enabled WebViewClient bound to the given BridgeWebView, with no behaviour added beyond
 * the library's own.
 */
package com.xiao.teacher.activity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * 自定义 WebViewClient
 *
 */
public class MyWebViewClient extends BridgeWebViewClient
{
  public MyWebViewClient(BridgeWebView webView)
  {
    super(webView);
  }

  
}
