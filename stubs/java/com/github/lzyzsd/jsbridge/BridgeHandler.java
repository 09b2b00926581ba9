/*
 * Small working replacement for the JsBridge library (com.github.lzyzsd.jsbridge): a Java handler
 * the page calls by name; it answers through the given function.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
