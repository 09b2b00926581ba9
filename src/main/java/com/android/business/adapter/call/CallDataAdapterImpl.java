/*
 * Exposes video-call operations as a process-wide singleton that forwards each call to the static
 * CallManager methods and returns their results unchanged, except that inviteVtCall unwraps the
 * connection info from the response.
 */
package com.android.business.adapter.call;

import com.android.business.dpsdk.CallManager;
import com.android.business.dpsdk.entity.InviteVtCallResponse;
import com.android.business.entity.CallConnectInfo;
import com.android.business.entity.InviteVtCallInfo;

public class CallDataAdapterImpl implements CallDataAdapterInterface {
    public static CallDataAdapterImpl getInstance() {
        return CallDataAdapterImpl.Instance.instance;
    }

    @Override
    public CallConnectInfo inviteVtCall(InviteVtCallInfo callInfo) {
        InviteVtCallResponse response = CallManager.inviteVtCall(callInfo);
        return response.callConnectInfo;
    }

    @Override
    public int byeVtCall(String szUserId, int audioSessionId, int videoSessionId) {
        return CallManager.byeVtCall(szUserId, audioSessionId, videoSessionId);
    }

    @Override
    public int rejectVtCall(String szUserId, int nCallId, int dlgId, int nTid) {
        return CallManager.rejectVtCall(szUserId, nCallId, dlgId, nTid);
    }

    @Override
    public int cancelVtCall(String szUserId, int audioSessionId, int videoSessionId, int nCallId, int dlgId) {
        return CallManager.cancelVtCall(szUserId,  audioSessionId,  videoSessionId,  nCallId,  dlgId);
    }

    @Override
    public int stopVtCall(int audioSessionId, int videoSessionId, int nCallId, int dlgId) {
        return CallManager.stopVtCall(audioSessionId,  videoSessionId,  nCallId,  dlgId);
    }

    @Override
    public int setRecvAudioCallBack(long callback) {
        return CallManager.setRecvAudioCallBack(callback);
    }

    /**
     * Holder class: the instance is created when getInstance first touches this class, and the
     * JVM's class initialization makes that happen once.
     */
    static class Instance {
        static CallDataAdapterImpl instance = new CallDataAdapterImpl();
    }

}
