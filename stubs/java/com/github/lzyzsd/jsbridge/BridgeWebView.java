/*
 * Small working replacement for the JsBridge library: a WebView that exchanges messages with its
 * page. Protocol (this replacement's own): each message is a JSON object
 * {handlerName, data, callbackId} for a call, or {responseId, responseData} for an answer.
 * The page posts messages with JsBridgeNative.postMessage(json); Java hands messages to the page
 * with WebViewJavascriptBridge._receive(json). Once a page has loaded, the bridge script below
 * gives it window.WebViewJavascriptBridge (init, registerHandler, callHandler, send) and fires
 * the document event "WebViewJavascriptBridgeReady". Calls made before that wait for it.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function post(m,cb){if(cb){var id='js_cb_'+(++seq);callbacks[id]=cb;m.callbackId=id;}"
            + "JsBridgeNative.postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "_receive:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var reply=function(d){if(m.callbackId)JsBridgeNative.postMessage(JSON.stringify({responseId:m.callbackId,responseData:d}));};"
            + "var h=(m.handlerName&&handlers[m.handlerName])||defaultHandler;if(h)h(m.data,reply);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages to the page waiting for the first page to load; null once it has. */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(this), "JsBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The object the page reaches as JsBridgeNative; messages are handled on the main thread. */
    public static class NativeSide {
        private final BridgeWebView webView;
        private final Handler mainThread = new Handler(Looper.getMainLooper());

        NativeSide(BridgeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void postMessage(final String json) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    webView.onMessageFromPage(json);
                }
            });
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler of that name; its answer comes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++uniqueId);
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queue(message);
    }

    private void queue(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._receive(" + JSONObject.quote(message.toString()) + ");", null);
        }
    }

    /** Called by BridgeWebViewClient when a page has loaded: installs the bridge, sends what waited. */
    void onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                queue(message);
            }
        }
    }

    private static String text(JSONObject message, String key) {
        return message.isNull(key) ? null : message.opt(key).toString();
    }

    void onMessageFromPage(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = text(message, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = callbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(text(message, "responseData"));
            }
            return;
        }
        final String callbackId = text(message, "callbackId");
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                queue(response);
            }
        };
        String handlerName = text(message, "handlerName");
        BridgeHandler handler = handlerName != null && handlers.containsKey(handlerName)
                ? handlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handler(text(message, "data"), answer);
        }
    }
}
