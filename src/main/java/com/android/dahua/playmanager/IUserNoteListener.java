/*
 * Callback with a single no-argument notice that recording has stopped.
 */
package com.android.dahua.playmanager;

public interface IUserNoteListener {
    void onRecordStop();
}
