/*
 * Stand-in for the talk listener interface of the Dahua player library (lorreno).
 */
package com.lorreno.common.talk;

public interface TalkerListener {
    void onTalkPlayReady();

    /** error is the platform's result code as text. */
    void onTalkResult(String error, int flag);
}
