/*
 * Small working replacement for the JsBridge library: receives an answer (from the page, or the
 * answer a Java handler gives to the page).
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
