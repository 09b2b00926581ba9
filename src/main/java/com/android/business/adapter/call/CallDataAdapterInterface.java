/*
 * Contract for placing and ending calls: inviting with an InviteVtCallInfo, then ending,
 * rejecting, cancelling or stopping by session and call ids. It also sets an audio-receive
 * callback given as a long; no method declares a checked exception.
 */
package com.android.business.adapter.call;

import com.android.business.entity.CallConnectInfo;
import com.android.business.entity.InviteVtCallInfo;

public interface CallDataAdapterInterface {
    CallConnectInfo inviteVtCall(InviteVtCallInfo callInfo);

    int byeVtCall(String szUserId, int audioSessionId, int videoSessionId);

    int rejectVtCall(String szUserId, int nCallId, int dlgId, int nTid);

    int cancelVtCall(String szUserId, int audioSessionId, int videoSessionId, int nCallId, int dlgId);

    int stopVtCall(int audioSessionId, int videoSessionId, int nCallId, int dlgId);

    int setRecvAudioCallBack(long callback);
}
