/*
 * Answer of CallManager.inviteVtCall: a result value and the call's connection details.
 */
package com.android.business.dpsdk.entity;

import com.android.business.entity.CallConnectInfo;

public class InviteVtCallResponse {
	public int result;
	public CallConnectInfo callConnectInfo;
}
