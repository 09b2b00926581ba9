/*
 * Static native bindings for video-talk calls: inviteVtCall returns an InviteVtCallResponse with a
 * result and connection details. The bye, reject, cancel and stop calls each identify the call by
 * some mix of user id, audio and video session ids, call id and dialog id, and each returns an
 * int.
 */
package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.InviteVtCallResponse;
import com.android.business.entity.InviteVtCallInfo;

/**
 * Static native entry points for video-talk calls.
 */
public class CallManager {
	public static native InviteVtCallResponse inviteVtCall(InviteVtCallInfo callInfo);

	public static native int byeVtCall(String szUserId, int audioSessionId, int videoSessionId);

	public static native int rejectVtCall(String szUserId, int nCallId, int dlgId, int nTid);

	public static native int cancelVtCall(String szUserId, int audioSessionId, int videoSessionId, int nCallId, int dlgId);

	public static native int stopVtCall(int audioSessionId, int videoSessionId, int nCallId, int dlgId);

	/**
	 * Takes the receive-audio callback as a long value rather than as a Java object.
	 */
	public static native int setRecvAudioCallBack(long callback);
}
