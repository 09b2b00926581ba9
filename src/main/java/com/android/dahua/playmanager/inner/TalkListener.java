/*
 * Handles talk callbacks for one window index given at construction. It marks that window's
 * channel as talking when ready and turns error strings into result types for ITalkListener.
 */
package com.android.dahua.playmanager.inner;

import android.util.Log;

import com.android.dahua.playmanager.ITalkListener;
import com.android.dahua.playmanager.PlayManager;
import com.lorreno.common.talk.TalkerListener;
import com.mm.Api.DPSRTCamera;
import com.mm.Api.RTSPCamera;

public class TalkListener implements TalkerListener{
	private int mIndex = -1;
	private ITalkListener mListener = null;
	private PlayManager mOwner = null;


	public TalkListener(int mIndex, ITalkListener listener, PlayManager mOwner) {
		this.mIndex = mIndex;
		this.mListener = listener;
		this.mOwner = mOwner;
	}

	@Override
	public void onTalkPlayReady() {
		// Expects channel info to exist for mIndex.
		mOwner.getWindowChannelInfo(mIndex).setTalking(true);
	}
	@Override
	public void onTalkResult(String error, int flag) {
		Log.d("TalkListener", "Talker error " +error);
		if(mListener != null) {
			WindowChannelInfo info = mOwner.getWindowChannelInfo(mIndex);
			ITalkListener.TalkResultType result = ITalkListener.TalkResultType.eTalkUnknow;
			// The error string is parsed as an integer, so a non-numeric string throws
			// NumberFormatException. Camera types other than RTSP and DPS live report eTalkUnknow.
			if(info.getCameraParam() instanceof RTSPCamera){
				result = RtspUtil.changeTalkerStatus(Integer.valueOf(error));
			}else if(info.getCameraParam() instanceof DPSRTCamera){
				result = DssUtil.changeTalkerStatus(Integer.valueOf(error));
			}
			mListener.onTalkResult(mIndex, result);
		}
	}

}
