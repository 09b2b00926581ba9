/*
 * Small working replacement for the JsBridge library: the handler for page messages that name no
 * registered handler; it acknowledges them with an empty answer.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
