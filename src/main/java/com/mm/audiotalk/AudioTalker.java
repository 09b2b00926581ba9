/*
 * Adapts the lorreno AudioTalker to the IAudioTalker interface. The constructor serializes the
 * target to JSON, wraps it in a TalkerParam and creates the underlying talker. Each method then
 * forwards to that talker. destroy() releases it and nulls the field, after which every call takes
 * its null branch.
 */
package com.mm.audiotalk;

import android.util.Log;

import com.lorreno.common.talk.TalkerParam;
import com.mm.audiotalk.target.AudioTalkerTarget;

/**
 * Wraps the lorreno talker. After destroy(), the int methods return -1, getRecvAudioCallBack
 * returns 0 and stopTalk does nothing.
 */
public class AudioTalker implements IAudioTalker {
	private com.lorreno.common.talk.AudioTalker audioTalker = null;

	/**
	 * 构造函数
	 * 
	 * @param audioTalkerTarget 对讲设备参数
	 */
	public AudioTalker(AudioTalkerTarget audioTalkerTarget) {
		this.audioTalker = new com.lorreno.common.talk.AudioTalker();
		// The target's toJsonString() output is the only configuration handed to the underlying
		// talker, so anything a target must pass has to appear in its JSON.
		TalkerParam talkerParam = new TalkerParam(audioTalkerTarget.toJsonString());
		audioTalker.create(talkerParam);
	}

	@Override
	public int setListener(Object listener) {
		return audioTalker == null ? -1 : audioTalker.setListener(listener);
	}

	@Override
	public int startTalk() {
		int ret = -1;
		if (audioTalker != null) {
			// Only startTalk, playSound and startSampleAudio log their return code; the other
			// forwards pass it through silently.
			ret = audioTalker.startTalk();
			Log.d("26499","startTalk ret:" + ret);
		}
		return ret;
	}

	@Override
	public void stopTalk() {
		if (audioTalker != null) {
			audioTalker.stopTalk();
		}
	}

	@Override
	public int stopSound() {
		return audioTalker == null ? -1 : audioTalker.stopSound();
	}

	@Override
	public int playSound() {
		int ret = -1;
		if (audioTalker != null) {
			ret = audioTalker.playSound();
			Log.d("26499","playSound ret:" + ret);
		}
		return ret;
	}

	@Override
	public int startSampleAudio() {
		int ret = -1;
		if (audioTalker != null) {
			ret = audioTalker.startSampleAudio();
			Log.d("26499","startSampleAudio ret:"+ret);
		}
		return ret;
	}

	@Override
	public int stopSampleAudio() {
		return audioTalker == null ? -1 : audioTalker.stopSampleAudio();
	}

	@Override
	public void destroy() {
		if (audioTalker != null) {
			audioTalker.destroy();
			audioTalker = null;
		}
	}

	@Override
	public long getRecvAudioCallBack() {
		return audioTalker == null ? 0 : audioTalker.getRecvAudioCallBack();
	}
}
