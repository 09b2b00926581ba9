/*
 * Holds per-window state as plain fields with getters and setters. Nothing is computed or checked
 * here, so every rule about how the flags combine lives in the callers. StreamType pairs the main
 * and assist streams with the numbers 1 and 2.
 */
package com.android.dahua.playmanager.inner;

import com.mm.Api.Camera;

/**
 * The camera a window plays and the window's play state.
 */
public class WindowChannelInfo {
    public enum StreamType {
        /**
         * getValue gives 1 for eMain and 2 for eAssist, while ordinal() would give 0 and 1, so use
         * getValue when the stream number is needed.
         */
        eMain(1), eAssist(2);

        private final int value;

        StreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int winIndex;
    /**
     * Null until setCameraParam is called; the Camera subclass decides what JSON the player gets.
     */
    private Camera cameraParam;
    /**
     * playing and played are independent flags, and setting one never touches the other.
     */
    private boolean playing;
    private boolean played;
    private boolean pause;
    private boolean recording;
    private boolean talking;
    /**
     * openAudio and needOpenAudio are separate flags with no link between them in this class.
     */
    private boolean openAudio;
    private boolean needOpenAudio;
    private boolean openPtz;
    private boolean resumeFlag;
    /**
     * These long values carry no unit or range check here and default to 0.
     */
    private long currentProgress;
    private long mp4StartTime;
    /**
     * recordStartTime and recordEndTime have getters only; nothing in this class assigns them, so
     * they read 0.
     */
    private long recordStartTime;
    private long recordEndTime;
    /**
     * Starts true, while every other boolean here defaults to false.
     */
    private boolean firstPlayResult = true;
    private boolean tsFlow;
    /**
     * Defaults to 0 until setBaseStamp is called.
     */
    private long baseStamp;

    public int getWinIndex() {
        return winIndex;
    }

    public void setWinIndex(int winIndex) {
        this.winIndex = winIndex;
    }

    public Camera getCameraParam() {
        return cameraParam;
    }

    public void setCameraParam(Camera cameraParam) {
        this.cameraParam = cameraParam;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isTalking() {
        return talking;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    public boolean isOpenAudio() {
        return openAudio;
    }

    public void setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
    }

    public boolean isNeedOpenAudio() {
        return needOpenAudio;
    }

    public void setNeedOpenAudio(boolean needOpenAudio) {
        this.needOpenAudio = needOpenAudio;
    }

    public boolean isOpenPtz() {
        return openPtz;
    }

    public void setOpenPtz(boolean openPtz) {
        this.openPtz = openPtz;
    }

    public boolean isResumeFlag() {
        return resumeFlag;
    }

    public void setResumeFlag(boolean resumeFlag) {
        this.resumeFlag = resumeFlag;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public long getMp4StartTime() {
        return mp4StartTime;
    }

    public void setMp4StartTime(long mp4StartTime) {
        this.mp4StartTime = mp4StartTime;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public long getRecordEndTime() {
        return recordEndTime;
    }

    /**
     * Reads true until a caller clears it with setFirstPlayResult(false).
     */
    public boolean isFirstPlayResult() {
        return firstPlayResult;
    }

    public void setFirstPlayResult(boolean firstPlayResult) {
        this.firstPlayResult = firstPlayResult;
    }

    public boolean isTsFlow() {
        return tsFlow;
    }

    public void setTsFlow(boolean tsFlow) {
        this.tsFlow = tsFlow;
    }

    public long getBaseStamp() {
        return baseStamp;
    }

    public void setBaseStamp(long baseStamp) {
        this.baseStamp = baseStamp;
    }
}
