package com.mm.audiotalk;

/**
 * Two-way audio with a device: talk (send what the microphone samples) and sound (play what the
 * device sends). Results are 0 on success.
 */
public interface IAudioTalker {
	int setListener(Object listener);

	int startTalk();

	void stopTalk();

	int stopSound();

	int playSound();

	int startSampleAudio();

	int stopSampleAudio();

	void destroy();

	long getRecvAudioCallBack();
}
