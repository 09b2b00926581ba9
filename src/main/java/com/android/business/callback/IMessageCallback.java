package com.android.business.callback;

/**
 * Receiver of the messages the DPSDK pushes (registered through GlobalManager.addMsgCallback).
 */
public interface IMessageCallback {
}
