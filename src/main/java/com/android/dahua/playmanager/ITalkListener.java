/*
 * Callback that reports one window's talk outcome as one of three results.
 */
package com.android.dahua.playmanager;

public interface ITalkListener {
    enum TalkResultType {
        eTalkSuccess, eTalkFailed, eTalkUnknow
    }

    void onTalkResult(int winIndex, TalkResultType result);
}
