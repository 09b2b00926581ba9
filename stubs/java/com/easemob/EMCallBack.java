/*
 * Stand-in for the Easemob IM SDK (com.easemob): told how an asynchronous call (sign-in) ended.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
