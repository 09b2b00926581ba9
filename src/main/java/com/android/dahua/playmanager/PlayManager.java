/*
 * Drives video playback across a paged grid of windows held by a PlayWindow, and tracks the state
 * of each window in a concurrent map of WindowChannelInfo keyed by window index. init must run
 * first, since most methods use mPlayWindow without a null check. playSingle and playBatch
 * register cameras in both the map and the PlayWindow, then start playback asynchronously. Page
 * changes go through showRanderCurPage, which tears down the previous page and shows the next.
 * Audio, talk, record and PTZ calls keep the map flags, the PlayWindow state and the toolbar
 * button flashing in step. A single AudioTalker field holds the one talk session at a time.
 */
package com.android.dahua.playmanager;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import com.android.dahua.playmanager.inner.MusicTool;
import com.android.dahua.playmanager.inner.PlayWindowListener;
import com.android.dahua.playmanager.inner.TalkListener;
import com.android.dahua.playmanager.inner.WindowChannelInfo;
import com.mm.Api.Camera;
import com.mm.Api.DPSRTCamera;
import com.mm.Api.Time;
import com.mm.audiotalk.AudioTalker;
import com.mm.audiotalk.ITalkerListerner;
import com.mm.audiotalk.target.DPSTalkTarget;
import com.mm.uc.CellWindow;
import com.mm.uc.IWindow;
import com.mm.uc.IWindowComponent;
import com.mm.uc.PlayWindow;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @file PlayManager.java
 * @brief 播放管理器提供给外部开发者接口类
 * 
 *        This class use to define the functions of PlayManager.
 * 
 */
public class PlayManager {
    /**
     * Speed multipliers from 8x down to 1/8x. The cast applies to the numerator before dividing,
     * so (float) 1 / 2 is 0.5f rather than integer division giving 0.
     */
    public static final float MULTIPLE_8X = (float) 8;
    public static final float MULTIPLE_4X = (float) 4;
    public static final float MULTIPLE_2X = (float) 2;
    public static final float MULTIPLE_1X = (float) 1;
    public static final float MULTIPLE_1_2X = (float) 1 / 2;
    public static final float MULTIPLE_1_4X = (float) 1 / 4;
    public static final float MULTIPLE_1_8X = (float) 1 / 8;

    /**
     * Values for the type argument of showRanderCurPage. TypeChangePage stops the old page and
     * shows the new one. TypeChangeResume only shows the new page. TypeChangeMax matches neither
     * branch there, so that call does nothing.
     */
    public static final int TypeChangePage = 0;     // 翻页
    public static final int TypeChangeMax = 1;      // 最大化
    public static final int TypeChangeResume = 2;   // 最大化恢复
    
    /**
     * Recorder format codes; startRecord passes its nFormat argument straight through to
     * PlayWindow.startRecord.
     */
    public static final int RECORDER_TYPE_DAV = 0;// dav 录像 
	public static final int RECORDER_TYPE_MP4 = 1;// Mp4 录像

    /** 音频对讲 */
    private AudioTalker mAudioTalker;

    /** 播放窗口管理 */
    private PlayWindow mPlayWindow;

    /** 播放窗口监听器 */
    private PlayWindowListener mPlayWindowListener;

    /** 台标音 */
    private MusicTool mMusicTool = null;

    /** 通道及状态MAP<WinIndex, WindowChannelInfo> */
    private ConcurrentHashMap<Integer, WindowChannelInfo> mChnlMap = new ConcurrentHashMap<Integer, WindowChannelInfo>();
    
    /**
     * Kept until startTalk wraps it in a TalkListener. A talk already running keeps the listener
     * it was built with, and uninit clears this field.
     */
    private ITalkListener mITalkListener;
    /**
     * Notified with onRecordStop whenever recording is stopped through stopRecord, stopAll or a
     * page change.
     */
    private IUserNoteListener mIUserNoteListener;
    /**
     * Handler bound to the looper of the thread that constructs this manager. The show* callbacks
     * post to it, so window progress and refresh updates run on that thread rather than on the
     * caller's.
     */
    private Handler mHandler = new Handler();
    /**
     * Set true by any call to setToolbarHeight, even with 0. Every toolbar button flash start or
     * stop in this class is skipped while it is false.
     */
    private boolean isToolbarShow = false;
    
    /**
     * Button positions in each cell toolbar that flash for record, talk and audio; the defaults
     * are 0, 1 and 2. Stop calls use the index current at that moment, so change these before any
     * flashing starts.
     */
    private int toolBarRecordIndex = 0;
    private int toolBarTalkIndex = 1;
    private int toolBarAudioIndex = 2;

    /**
     * Convenience form for a single window: one split, with one as the current split.
     */
    public void init(Context context, PlayWindow playWindow) {
        init(context, 1, 1, playWindow);
    }

    /**
     * The PlayWindow is initialised before the listener is attached. Freeze mode is on only for
     * split counts of 1 or less. The toolbar height starts at 0, and isToolbarShow stays false
     * until setToolbarHeight is called.
     */
    public void init(Context context, int split, int curSplit, PlayWindow playWindow) {
        mPlayWindow = playWindow;
        mPlayWindow.init(split, curSplit, 0);
        mPlayWindow.setToolbarHeight(0);
        mPlayWindow.setFreezeMode(split <= 1);
        mPlayWindowListener = new PlayWindowListener(this);
        mPlayWindow.setWindowListener(mPlayWindowListener);

        mMusicTool = new MusicTool(context);
        if (mMusicTool != null) {

            // Sound slot 0 holds the capture sound that snapShot plays with playSound(0, 0).
            mMusicTool.SetRes(0, R.raw.capture);
        }
    }

    /**
     * @fn uninit
     * @brief uninit PlayManager
     * 
     *        完成PlayManager模块反初始化
     */
    public void uninit() {
        // Releases the sound tool, play window, talker and listener in that order. The channel map
        // and the mPlayWindow reference are kept, so state getters still return the last flags
        // after uninit.
        if (mMusicTool != null) {
            mMusicTool.clear();
        }
        if (mPlayWindow != null) {
            mPlayWindow.uninit();
        }

        if (mAudioTalker != null) {
            mAudioTalker.destroy();
        }

        if (mPlayWindowListener != null) {
            mPlayWindowListener.uninit();
            // With the listener nulled, later setOn*Listener calls are silently dropped until init
            // runs again.
            mPlayWindowListener=null;
        }
        
        mITalkListener=null;
    }

    /**
     * Forwards directly to the PlayWindow; channel flags are not touched here.
     */
    public void setSplitMode(int split, int number) {
        mPlayWindow.setSplitMode(split, number);
    }

    /**
     * @fn setOnPTZListener
     * @brief PTZListener
     * 
     *        实现云台操作的消息回调
     */
    public void setOnPTZListener(IPTZListener onPTZListener) {
        // If init has not run or uninit has, there is no listener and the registration is ignored.
        if (mPlayWindowListener != null) {
            mPlayWindowListener.setOnPTZListener(onPTZListener);
        }

    }

    /**
     * @fn setOnMediaPlayListener
     * @brief MediaPlayListener
     * 
     *        实现播放状态回调监听
     */
    public void setOnMediaPlayListener(IMediaPlayListener onMediaPlayListener) {
        if (mPlayWindowListener != null) {
            mPlayWindowListener.setOnMediaPlayListener(onMediaPlayListener);
        }

    }

    /**
     * @fn setOnOperationListener
     * @brief OperationListener
     * 
     *        界面操作回调监听
     */
    public void setOnOperationListener(IOperationListener operationListener) {
        if (mPlayWindowListener != null) {
            mPlayWindowListener.setOnOperationListener(operationListener);
        }
    }

    /**
     * Read only when startTalk builds a TalkListener; talk that is already running is unaffected.
     */
    public void setOnTalkListener(ITalkListener talkListener) {
        mITalkListener = talkListener;
    }

    public void setOnUserNoteListener(IUserNoteListener listener) {
    	mIUserNoteListener = listener;
    }
    
    /**
     * Setting any height also turns on toolbar flashing for all later state changes.
     */
    public void setToolbarHeight(int height) {
        mPlayWindow.setToolbarHeight(height);
        isToolbarShow = true;
    }

    /**
     * Applies only to flash calls made after this point.
     */
    public void setToolBarRecordIndex(int btnIndex) {

        toolBarRecordIndex = btnIndex;
    }

    public void setToolBarTalkIndex(int btnIndex) {

        toolBarTalkIndex = btnIndex;
    }

    public void setToolBarAudioIndex(int btnIndex) {

        toolBarAudioIndex = btnIndex;
    }

    // /////////////////////////////////////播放接口////////////////////////////////////////////////////////////
    /**
     * @fn playSingle
     * @brief single play
     * 
     *        单画面播放，若该窗口已有通道则先停止并移除
     * 
     * @param winIndex
     *            窗口索引
     * @param camera
     *            源属性参数，包含了资源ID，码流类型，上线方式，连接方式以及音视频传输方式等信息.
     * @return 播放结果| 0：成功
     */
    public int playSingle(int winIndex, Camera camera) {
        // Stops and drops any camera already on this window. If that stop returns non-zero,
        // removeStop keeps the old entry, and the put below then replaces it in the map.
        if (mChnlMap.containsKey(winIndex)) {
            removeStop(winIndex);
        }

        WindowChannelInfo chnlInfo = new WindowChannelInfo();
        chnlInfo.setWinIndex(winIndex);
        chnlInfo.setCameraParam(camera);
        // The map entry must exist before play runs, so that play can mark it playing and not
        // paused.
        mChnlMap.put(winIndex, chnlInfo);
        mPlayWindow.addCamera(winIndex, camera);

        // Returns the result of play, which is 0 in every case.
        return play(winIndex);
    }

    /**
     * @fn playBatch
     * @brief multi play
     * 
     *        多画面批量播放，移除全部已有通道后按列表顺序分配窗口并播放当前页
     * 
     * @param list
     *            源属性参数集合， 包含了资源ID，码流类型，上线方式，连接方式以及音视频传输方式等信息.
     * @return 播放结果| 0：成功| 1：失败
     */
    public int playBatch(List<Camera> list) {
        // A null or empty list returns 1 before anything is stopped, so existing playback is left
        // running.
        if (list == null || list.size() == 0) {
            return 1;
        }

        // Synchronous stop and clear of every window, so the indices restart from 0. Each camera's
        // list position becomes its window index: six cameras fill windows 0 to 5.
        removeAll(false);

        for (int winIndex = 0; winIndex < list.size(); winIndex++) {
            Camera camera = list.get(winIndex);

            WindowChannelInfo chnlInfo = new WindowChannelInfo();
            chnlInfo.setWinIndex(winIndex);
            chnlInfo.setCameraParam(camera);
            mChnlMap.put(winIndex, chnlInfo);
            mPlayWindow.addCamera(winIndex, camera);
        }

        // Only cells on the current page are actually started. playCurPage hides the rest and
        // flags them as playing. The method always returns 0 after a non-empty list.
        playCurPage();
        return 0;
    }

    /**
     * replay for window create
     * 
     * @return replay result | 0：success
     */
    public int replay() {
        // Starts only current-page entries whose flag is not playing. Entries already flagged,
        // including off-page ones set by playCurPage, are skipped.
        playCurPage();
        return 0;
    }

    /**
     * Works on cell positions, which PlayWindow maps to window indices and back. With 4 cells per
     * page and current page 1, positions 4 to 7 are handled. Current-page channels not flagged as
     * playing are started. Every other channel has its render hidden and its playing flag set
     * without any playAsync call being made here.
     */
    private void playCurPage() {
        int curPage = mPlayWindow.getCurrentPage();
        int splitNum = mPlayWindow.getPageCellNumber();

        int fromIndex = splitNum * curPage;
        int toIndex = splitNum * (curPage + 1);

        for (int position = fromIndex; position < toIndex; position++) {
            int winIndex = mPlayWindow.getWinIndex(position);
            if (mChnlMap.containsKey(winIndex) && !mChnlMap.get(winIndex).isPlaying()) {
                play(winIndex);
            }
        }

        // Iteration over the ConcurrentHashMap is weakly consistent, so entries changed during the
        // loop do not throw.
        Iterator<Map.Entry<Integer, WindowChannelInfo>> iter = mChnlMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, WindowChannelInfo> entry = iter.next();
            WindowChannelInfo chnlInfo = entry.getValue();
            int winIndex = chnlInfo.getWinIndex();
            int position = mPlayWindow.getWinPosition(winIndex);
            if (position >= fromIndex && position < toIndex) {// 当前页不作处理
                continue;
            }

            mPlayWindow.hidePlayRander(winIndex);

            chnlInfo.setPlaying(true);// 用以区分翻页前的状态而设置，切换页面时不再处理
        }
    }

    /**
     * @fn play
     * @brief 异步启动指定窗口的播放
     * 
     * @param winIndex
     *            窗口索引
     * @return 播放结果| 0：成功
     */
    public int play(int winIndex) {
        // 创建并启动播放流程
        mPlayWindow.playAsync(winIndex);

        // Flags are set as soon as playAsync is requested, before the stream succeeds. isPlaying
        // therefore means playback was requested. For an unregistered index, playAsync still runs
        // but no flags change.
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setPlaying(true);
        }

        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setPause(false);
        }

        return 0;

    }

    /**
     * For TypeChangePage, each channel on the previous page has its recording, audio, talk and PTZ
     * stopped and its render hidden. Its listener state is reset and it is flagged neither playing
     * nor paused. For TypeChangePage or TypeChangeResume, the new page's renders are then shown
     * and flagged playing; no play call is made. With 4 cells per page, prePage 2 covers positions
     * 8 to 11.
     */
    public void showRanderCurPage(int newPage, int prePage, int type) {
        int splitNum1 = mPlayWindow.getPageCellNumber();

        if (type == TypeChangePage) {// 翻页时停止
            int fromIndex = splitNum1 * prePage;
            int toIndex = splitNum1 * (prePage + 1);
            for (int position = fromIndex; position < toIndex; position++) {
                int winIndex = mPlayWindow.getWinIndex(position);
                if (mChnlMap.containsKey(winIndex)) {

                    // stopRecord itself clears the recording flag and stops the flash, and calls
                    // onRecordStop when the entry was recording.
                    if (mChnlMap.get(winIndex).isRecording()) {
                        stopRecord(winIndex);
                        mChnlMap.get(winIndex).setRecording(false);
                        if (isToolbarShow) {
                            mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarRecordIndex, IWindowComponent.FlashMode.Shining);
                        }
                        if (mIUserNoteListener != null) {
                        	mIUserNoteListener.onRecordStop();
                        }
                    }

                    if (mChnlMap.get(winIndex).isOpenAudio()) {
                        closeAudio(winIndex);
                        // closeAudio clears needOpenAudio, so it must be set back to true after
                        // that call. Otherwise the audio would not be reopened when this page is
                        // shown again.
                        mChnlMap.get(winIndex).setNeedOpenAudio(true);

                        if (isToolbarShow) {
                            mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarAudioIndex, IWindowComponent.FlashMode.Normal);

                        }
                    }

                    if (mChnlMap.get(winIndex).isTalking()) {
                        stopTalk(winIndex);
                        mChnlMap.get(winIndex).setTalking(false);
                        if (isToolbarShow) {
                            mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarTalkIndex, IWindowComponent.FlashMode.Normal);
                        }
                    }

                    if (mChnlMap.get(winIndex).isOpenPtz()) {
                        setEnablePtz(winIndex, false);
                        mChnlMap.get(winIndex).setOpenPtz(false);
                    }

                    // The render is only hidden, not stopped through PlayWindow.stop. The playing
                    // flag is cleared below.
                    mPlayWindow.hidePlayRander(winIndex);
                    if (mPlayWindowListener != null) {
                        mPlayWindowListener.reSetState(winIndex);
                    }

                    // 标记隐藏窗口未播放
                    mChnlMap.get(winIndex).setPlaying(false);
                    mChnlMap.get(winIndex).setPause(false);
                }
            }
        }

        if (type == TypeChangePage || type == TypeChangeResume) {// 翻页时播放
            int fromIndex = splitNum1 * newPage;
            int toIndex = splitNum1 * (newPage + 1);
            for (int position = fromIndex; position < toIndex; position++) {
                int winIndex = mPlayWindow.getWinIndex(position);
                if (mChnlMap.containsKey(winIndex)) {
                    mPlayWindow.showPlayRander(winIndex);

                    // 标记显示窗口播放
                    mChnlMap.get(winIndex).setPlaying(true);// 用以区分翻页前的状态而设置，切换页面时不再处理
                    mChnlMap.get(winIndex).setPause(false);
                    // Audio is reopened only for the selected window. If two windows on the new
                    // page have needOpenAudio set, only the selected one regains audio, and the
                    // other keeps its flag.
                    if (mChnlMap.get(winIndex).isNeedOpenAudio() && getSelectedWindowIndex() == winIndex) {
                        openAudio(winIndex);
                        mChnlMap.get(winIndex).setOpenAudio(true);

                        if (isToolbarShow) {

                            mPlayWindow.startToolbarBtnFlash(winIndex, toolBarAudioIndex, IWindowComponent.FlashMode.Normal);
                        }
                    }
                }
            }
        }

    }

    /**
     * @fn removeStop
     * @brief Stop a playing
     * 
     * @param winIndex
     *            The index of window.
     * @return stop result | 0：success| 1：failure
     */
    public int removeStop(int winIndex) {
        // Returns 1 for an unregistered window, otherwise the result of stop. The map entry and
        // camera are removed only when stop returns 0, so after a failure the window keeps both.
        if (mChnlMap.containsKey(winIndex)) {

            int state = stop(winIndex);
            if (state == 0) {

                mChnlMap.remove(winIndex);
                mPlayWindow.removeCamera(winIndex);

                if (mPlayWindowListener != null) {
                    mPlayWindowListener.reSetState(winIndex);
                }
            }
            return state;
        }

        return 1;
    }

    /**
     * @fn removeAll
     * @brief remove and Stop all
     * 
     *        关闭全部播放
     */
    public int removeAll(boolean isAsync) {

        // The cameras and map are cleared whatever stopAll returns, and stopAll always returns 0.
        int state = stopAll(isAsync);

        mPlayWindow.clearCameras();
        mChnlMap.clear();

        if (mPlayWindowListener != null) {
            mPlayWindowListener.reSetAllState();
        }
        return state;
    }

    /**
     * @fn stopAsync
     * @brief stop async
     * 
     *        异步停止播放并复位通道状态
     */
    public void stopAsync(int winIndex) {
        // clear runtime status
        stopTalk(winIndex);
        // Talk, record and audio are stopped first because each of those methods needs the map
        // entry and its flags, which the later steps reset.
        stopRecord(winIndex);
        closeAudio(winIndex);
        if (mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isOpenPtz()) {
            setEnablePtz(winIndex, false);
            mChnlMap.get(winIndex).setOpenPtz(false);
        }
        // A registered window that is not flagged playing skips the rest. An unregistered index
        // still has its listener state reset, while the refresh-button step does nothing for it.
        if (mChnlMap.containsKey(winIndex) && !mChnlMap.get(winIndex).isPlaying()) {
        } else {
            if (mChnlMap.containsKey(winIndex)) {
                mPlayWindow.stopAsync(winIndex);
            }

            if (mPlayWindowListener != null) {
                mPlayWindowListener.reSetState(winIndex);
            }
            if (mChnlMap.containsKey(winIndex)) {
                mChnlMap.get(winIndex).setPlaying(false);
            }
            if (mChnlMap.containsKey(winIndex)) {
                mChnlMap.get(winIndex).setPlayed(false);
            }
            if (mChnlMap.containsKey(winIndex)) {
                mChnlMap.get(winIndex).setPause(false);
            }

            showRefreshBtn(winIndex);
        }

    }

    /**
     * @fn stop
     * @brief stop a playing
     * 
     * @param winIndex
     *            The index of window.
     * @return stop result | 0：success| other：failure
     */
    public int stop(int winIndex) {

        // clear runtime status
        stopTalk(winIndex);
        // Talk, record, audio and PTZ are cleared before the playing check, so they are released
        // even when the window is not flagged as playing.
        stopRecord(winIndex);
        closeAudio(winIndex);
        if (mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isOpenPtz()) {
            setEnablePtz(winIndex, false);
            mChnlMap.get(winIndex).setOpenPtz(false);
        }

        // Returns 0 early for a registered window that is not playing, leaving the played and
        // pause flags as they are.
        if (mChnlMap.containsKey(winIndex) && !mChnlMap.get(winIndex).isPlaying()) {
            return 0;
        }

        int nRet = 0;
        if (mChnlMap.containsKey(winIndex)) {
            // Only this call can give a non-zero result. An unregistered index skips it and
            // returns 0.
            nRet = mPlayWindow.stop(winIndex);
        }

        if (mPlayWindowListener != null) {
            mPlayWindowListener.reSetState(winIndex);
        }
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setPlaying(false);
        }
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setPlayed(false);
        }
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setPause(false);
        }
        // Shows the refresh button so the user can restart; this does nothing for an unregistered
        // index.
        showRefreshBtn(winIndex);
        return nRet;
    }

    /**
     * @fn stopAll
     * @brief stop all
     * 
     *        关闭全部播放
     */
    public int stopAll(boolean isAsync) {
        // All audio is closed on the PlayWindow first. Each entry's audio flag is then cleared
        // below, but needOpenAudio is left as it is.
        mPlayWindow.closeAllAudio();

        Iterator<Map.Entry<Integer, WindowChannelInfo>> iter = mChnlMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, WindowChannelInfo> entry = iter.next();
            WindowChannelInfo chnlInfo = entry.getValue();

            if (chnlInfo.isTalking()) {
                // stopTalk returns 0 in every case, so this branch always clears the flag.
                if (stopTalk(chnlInfo.getWinIndex()) == 0) {
                    chnlInfo.setTalking(false);
                    if (isToolbarShow) {
                        mPlayWindow.stopToolbarBtnFlash(chnlInfo.getWinIndex(), toolBarTalkIndex, IWindowComponent.FlashMode.Normal);
                    }
                }

            }
            if (chnlInfo.isRecording()) {
                // Calls the PlayWindow directly rather than this.stopRecord, with the flag, flash
                // and listener handled here.
                mPlayWindow.stopRecord(chnlInfo.getWinIndex());
                chnlInfo.setRecording(false);
                if (isToolbarShow) {
                    mPlayWindow.stopToolbarBtnFlash(chnlInfo.getWinIndex(), toolBarRecordIndex, IWindowComponent.FlashMode.Shining);
                }
                if (mIUserNoteListener != null) {
                	mIUserNoteListener.onRecordStop();
                }
            }
            if (chnlInfo.isOpenPtz()) {
                setEnablePtz(chnlInfo.getWinIndex(), false);
                chnlInfo.setOpenPtz(false);
            }

            if (chnlInfo.isPlaying()) {
                // The isAsync flag picks the blocking stop or the asynchronous one. In both cases
                // the playing and played flags are cleared at once.
                if (!isAsync) {
                    mPlayWindow.stop(chnlInfo.getWinIndex());
                } else {
                    mPlayWindow.stopAsync(chnlInfo.getWinIndex());
                }
                chnlInfo.setPlaying(false);
                chnlInfo.setPlayed(false);
            }
            chnlInfo.setOpenAudio(false);
            if (isToolbarShow) {
                mPlayWindow.stopToolbarBtnFlash(chnlInfo.getWinIndex(), toolBarAudioIndex, IWindowComponent.FlashMode.Normal);
            }

        }
        return 0;
    }

    /**
     * @fn pause
     * @brief 暂停播放 音频,视频 录像状态下暂停后都停止录像
     * 
     * @param winIndex
     *            窗口索引
     * @return 暂停结果 | 0：成功| 1：失败
     */
    public int pause(int winIndex) {
        // Only a window that is playing and not already paused is paused, so a second pause
        // returns 1. An active recording is stopped before pausing.
        if (mChnlMap.containsKey(winIndex)) {
            if (mChnlMap.get(winIndex).isPlaying() && !mChnlMap.get(winIndex).isPause()) {

                if (mChnlMap.get(winIndex).isRecording()) {
                    stopRecord(winIndex);
                }

                mPlayWindow.pause(winIndex);
                mChnlMap.get(winIndex).setPause(true);
                return 0;
            }
        }

        return 1;
    }

    /**
     * @fn resume
     * @brief 继续播放 音频,视频
     * 
     * @param winIndex
     *            窗口索引
     * @return 恢复结果 | 0：成功| 1：失败
     */
    public int resume(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            // Succeeds only for a window that is playing and flagged paused; otherwise it returns
            // 1.
            if (mChnlMap.get(winIndex).isPlaying() && mChnlMap.get(winIndex).isPause()) {
                mPlayWindow.resume(winIndex);
                mChnlMap.get(winIndex).setPause(false);
                return 0;
            }
        }

        return 1;
    }

    /**
     * @fn fastPlay
     * @brief 回放快播，暂未实现
     * 
     * @param winIndex
     *            播放窗口索引
     * @return 0
     */
    public int fastPlay(int winIndex) {

        return 0;
    }

    /**
     * @fn slowPlay
     * @brief 回放慢放，暂未实现
     * 
     * @param winIndex
     *            播放窗口索引
     * @return 0
     */
    public int slowPlay(int winIndex) {
        return 0;
    }

    /**
     * @fn setPlaySpeed
     * @brief 设置播放速度，录像中则先停止录像
     * 
     * @param winIndex
     *            播放窗口索引
     * @return 0
     */
    public float setPlaySpeed(int winIndex, float frameRate) {
        // The speed is applied only to a playing window, and any recording is stopped first. The
        // return value is 0 whether or not the speed was applied.
        if (mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isPlaying()) {

            if (mChnlMap.get(winIndex).isRecording()) {
                stopRecord(winIndex);
            }
            mPlayWindow.setPlaySpeed(winIndex, frameRate);
        }
        return 0;
    }

    /**
     * @fn getPlaySpeed
     * @brief 获取播放速度
     * 
     * @param winIndex
     *            播放窗口索引
     * @return 播放速度，无播放时返回 -1
     */
    public float getPlaySpeed(int winIndex) {
        // Returns -1 both for unregistered windows and for registered ones not flagged playing.
        return (mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isPlaying()) ? mPlayWindow.getPlaySpeed(winIndex) : -1;
    }

    /**
     * Posted through the handler, so the spinner and refresh-button changes happen on the
     * handler's thread rather than the caller's.
     */
    public void showPlayRequest(final int winIndex) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showWaitProgress(winIndex);
                hideRefreshBtn(winIndex);
            }
        });

    }

    public void showStreamPlayed(final int winIndex) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                hideWaitProgress(winIndex);
            }
        });
    }

    public void showPlayStop(final int winIndex, IMediaPlayListener.PlayStatusType status) {
        // Only a network abort or a play failure brings back the refresh button; other stop
        // statuses leave the window as it is.
        if (status == IMediaPlayListener.PlayStatusType.eNetworkaAbort || status == IMediaPlayListener.PlayStatusType.ePlayFailed) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showRefreshBtn(winIndex);
                }
            });
        }
    }

    /**
     * The helpers here act only when the window is registered, is a CellWindow, and has a cell
     * play window. Otherwise they do nothing silently, which is why stop can call showRefreshBtn
     * for any index.
     */
    private void showWaitProgress(final int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow iWindow = mPlayWindow.getWindow(winIndex);
            if (iWindow != null && iWindow instanceof CellWindow) {
                CellWindow cellWindow = (CellWindow) iWindow;
                if (cellWindow.getCellPlayWin() != null) {
                    iWindow.showWaitProgress();
                }
            }
        }
    }

    private void hideWaitProgress(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow iWindow = mPlayWindow.getWindow(winIndex);
            if (iWindow != null && iWindow instanceof CellWindow) {
                CellWindow cellWindow = (CellWindow) iWindow;
                if (cellWindow.getCellPlayWin() != null) {
                    iWindow.hideWaitProgress();
                }
            }
        }
    }

    private void showRefreshBtn(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow iWindow = mPlayWindow.getWindow(winIndex);
            if (iWindow != null && iWindow instanceof CellWindow) {
                CellWindow cellWindow = (CellWindow) iWindow;
                if (cellWindow.getCellPlayWin() != null) {
                    iWindow.showRefreshBtn();
                }
            }
        }
    }

    private void hideRefreshBtn(int winIndex) {
        if (mChnlMap.containsKey(winIndex)) {
            IWindow iWindow = mPlayWindow.getWindow(winIndex);
            if (iWindow != null && iWindow instanceof CellWindow) {
                CellWindow cellWindow = (CellWindow) iWindow;
                if (cellWindow.getCellPlayWin() != null) {
                    iWindow.hideRefreshBtn();
                }
            }
        }
    }

    /**
     * @fn seekByTime
     * @brief 回放拖动(Seek)
     * 
     * @param winIndex
     *            播放窗口索引
     * @param timeMillis
     *            拖动时间 绝对时间,时间戳
     * @return 0
     */
    public int seekByTime(int winIndex, long timeMillis) {

        // The absolute millisecond timestamp is wrapped in a Time and sent as an async seek. It is
        // ignored unless the window is playing, and 0 is returned either way.
        if (mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isPlaying()) {

            Time time = new Time(timeMillis);
            // 发送seek指令
            mPlayWindow.seekAsync(winIndex, time);
        }

        return 0;
    }

    // /////////////////////////////////////audio////////////////////////////////////////////////////////////
    /**
     * @fn openAudio
     * @brief open audio
     * 
     *        open audio according index
     */
    public int openAudio(int winIndex) {
        // Returns 1 only when there is no PlayWindow, before any other audio is touched.
        if (mPlayWindow == null) {
            return 1;
        }

        Iterator<Map.Entry<Integer, WindowChannelInfo>> iter = mChnlMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, WindowChannelInfo> entry = iter.next();
            WindowChannelInfo chnlInfo = entry.getValue();
            // Only one window plays audio at a time. For example, with audio open on window 2,
            // opening window 5 stops window 2's audio, clears its flag and stops its flash.
            if (chnlInfo.isOpenAudio() && chnlInfo.getWinIndex() != winIndex) {
                mPlayWindow.stopAudio(chnlInfo.getWinIndex());

                if (mChnlMap.containsKey(chnlInfo.getWinIndex())) {
                    mChnlMap.get(chnlInfo.getWinIndex()).setOpenAudio(false);
                    if (isToolbarShow) {
                        mPlayWindow.stopToolbarBtnFlash(chnlInfo.getWinIndex(), toolBarAudioIndex, IWindowComponent.FlashMode.Normal);
                    }
                }
            }

            // Any talk is stopped, including talk on the same window, because talk and playback
            // audio are not kept on together.
            if (chnlInfo.isTalking()) {
                int nRet = stopTalk(chnlInfo.getWinIndex());
                if (mChnlMap.containsKey((chnlInfo.getWinIndex())) && nRet == 0) {
                    mChnlMap.get(chnlInfo.getWinIndex()).setTalking(false);
                    if (isToolbarShow) {
                        mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarTalkIndex, IWindowComponent.FlashMode.Normal);
                    }
                }
            }
        }

        // If playAudio fails, 1 is returned, and the audio and talk on the other windows have
        // already been stopped.
        if (mPlayWindow.playAudio(winIndex) != 0) {
            return 1;
        }

        // The PlayWindow is asked to play audio even for an unregistered index, but flags and
        // flashing change only for registered windows.
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setOpenAudio(true);
            if (isToolbarShow) {
                mPlayWindow.startToolbarBtnFlash(winIndex, toolBarAudioIndex, IWindowComponent.FlashMode.Normal);
            }
        }
        return 0;
    }

    /**
     * @fn closeAudio
     * @brief close audio
     * 
     *        close audio according index
     */
    public int closeAudio(int winIndex) {
        // Short-circuit order means stopAudio runs only for a registered window flagged as having
        // audio open. Returns 1 if the audio is not open or stopAudio fails.
        if (mPlayWindow != null && mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isOpenAudio() && mPlayWindow.stopAudio(winIndex) == 0) {
            // Clearing needOpenAudio stops an explicit close from being undone when the page is
            // shown again.
            mChnlMap.get(winIndex).setNeedOpenAudio(false);
            mChnlMap.get(winIndex).setOpenAudio(false);
            if (isToolbarShow) {
                mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarAudioIndex, IWindowComponent.FlashMode.Normal);
            }
            return 0;
        }

        return 1;
    }

    // /////////////////////////////////////audio_talk////////////////////////////////////////////////////////////

    public int startTalkwithoutPlayWindow(DPSTalkTarget talkParam, ITalkerListerner listener) {
        // Uses the caller's listener and sets no window flags. Sampling starts only if talk
        // started, because of the && short-circuit. The sound plays only after both succeed. On
        // any failure the talker is torn down and nulled, and 1 is returned.
        mAudioTalker = new AudioTalker(talkParam);
        mAudioTalker.setListener(listener);

        if (mAudioTalker.startTalk() == 0 && mAudioTalker.startSampleAudio() == 0) {

            /*
             * 码流生成后启动localPlayer播放声音
			*/
            mAudioTalker.playSound();
            return 0;
        } else {
            stopTalkwithoutPlayWindow();
        }
        return 1;
    }

    public int stopTalkwithoutPlayWindow() {
        // Stops talk, sampling and sound, then destroys and nulls the talker. Does nothing when no
        // talker exists, and always returns 0.
        if (mAudioTalker != null) {
            mAudioTalker.stopTalk();
            mAudioTalker.stopSampleAudio();
            mAudioTalker.stopSound();

            mAudioTalker.destroy();
            mAudioTalker = null;
        }

        return 0;
    }

    /**
     * @fn startTalk
     * @brief 音频对讲功能 实现音频对讲的打开
     * 
     * @param winIndex
     *            窗口索引
     * @param talkParam
     *            对讲参数 为对讲设备编码参数
     * @return | 0：成功| 1：失败
     */
    public int startTalk(int winIndex, DPSTalkTarget talkParam) {

        // 同一时间，只支持一路对讲
        Iterator<java.util.Map.Entry<Integer, WindowChannelInfo>> iter = mChnlMap.entrySet().iterator();
        // Only one window may talk, so every window flagged as talking is stopped first.
        while (iter.hasNext()) {
            Map.Entry<Integer, WindowChannelInfo> entry = iter.next();
            WindowChannelInfo chnlInfo = entry.getValue();
            if (chnlInfo.isTalking()) {
                stopTalk(chnlInfo.getWinIndex());
            }
        }

        iter = mChnlMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, WindowChannelInfo> entry = iter.next();
            WindowChannelInfo chnlInfo = entry.getValue();
            // Playback audio is closed on every window, and needOpenAudio is cleared on all of
            // them. This keeps a page change during talk from reopening audio.
            if (chnlInfo.isOpenAudio()) {
                closeAudio(chnlInfo.getWinIndex());
                chnlInfo.setOpenAudio(false);

                if (isToolbarShow) {
                    mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarAudioIndex, IWindowComponent.FlashMode.Normal);
                }

            }
            chnlInfo.setNeedOpenAudio(false);
        }

        mAudioTalker = new AudioTalker(talkParam);
        // TalkListener receives the window index, the stored talk listener and this manager, so
        // talk events can be tied to this window.
        mAudioTalker.setListener(new TalkListener(winIndex, mITalkListener, this));

        if (mAudioTalker.startTalk() == 0 && mAudioTalker.startSampleAudio() == 0) {
            /*
             * 码流生成后启动localPlayer播放声音
			*/
            mAudioTalker.playSound();

            // The talking flag is set only for a registered window, but the talk starts whether or
            // not the window is registered.
            if (mChnlMap.containsKey(winIndex)) {
                mChnlMap.get(winIndex).setTalking(true);
            }

            if (isToolbarShow) {
                mPlayWindow.startToolbarBtnFlash(winIndex, toolBarTalkIndex, IWindowComponent.FlashMode.Normal);
            }
            return 0;
        } else {
            // On failure the shared talker is torn down through the window-free path and 1 is
            // returned.
            stopTalkwithoutPlayWindow();
        }

        return 1;
    }

    /**
     * @fn stopTalk
     * @brief 对讲功能 实现音频对讲的关闭
     * 
     * @param winIndex
     *            窗口索引
     * @return 0
     */
    public int stopTalk(int winIndex) {
        // Acts only when the window is flagged as talking and a talker exists. It returns 0 in
        // every case, including when nothing was stopped.
        if (mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isTalking() && mAudioTalker != null) {
            mAudioTalker.stopTalk();
            mAudioTalker.stopSampleAudio();
            mAudioTalker.stopSound();

            mAudioTalker.destroy();
            mAudioTalker = null;

            if (mChnlMap.containsKey(winIndex)) {
                mChnlMap.get(winIndex).setTalking(false);
            }
            if (isToolbarShow) {
                mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarTalkIndex, IWindowComponent.FlashMode.Normal);
            }
        }
        return 0;
    }

    /**
     * @fn getReceiveData
     * @brief 获取实时流的码流大小，暂未实现
     * 
     * @param winIndex
     *            窗口索引
     * @return 0
     */
    public long getReceiveData(int winIndex) {
        return 0;
    }

    // /////////////////////////////////////local record////////////////////////////////////////////////////////////
    /**
     * @fn startRecord
     * @brief record file
     * 
     *        开启录像
     */
    public int startRecord(int winIndex, String[] strRecordFilePath, int nFormat) {
        // Index 0 of the path array is the recording file and index 1 the snapshot, so the array
        // needs at least two elements. The snapshot is taken first without sound, and its result
        // does not affect the return value.
        int nRet = 1;
        if (mPlayWindow != null) {
            snapShot(winIndex, strRecordFilePath[1], false);// 抓拍快照
            if (mChnlMap.containsKey(winIndex)) {
                // nRet stays 1 when there is no PlayWindow or the window is unregistered, so the
                // flag and flash below are skipped.
                nRet = mPlayWindow.startRecord(winIndex, strRecordFilePath[0], nFormat);
            }
            if (nRet == 0) {
                mChnlMap.get(winIndex).setRecording(true);
            }

            if (nRet == 0 && isToolbarShow) {
                mPlayWindow.startToolbarBtnFlash(winIndex, toolBarRecordIndex, IWindowComponent.FlashMode.Shining);
            }
        }

        return nRet;
    }

    /**
     * @fn stopRecord
     * @brief record file
     * 
     *        关闭录像
     */
    public int stopRecord(int winIndex) {
        // Returns 1 when the window is not flagged as recording. Otherwise it stops recording,
        // clears the flag and flash, and notifies the note listener.
        if (mPlayWindow != null && mChnlMap.containsKey(winIndex) && mChnlMap.get(winIndex).isRecording()) {
            mPlayWindow.stopRecord(winIndex);
            mChnlMap.get(winIndex).setRecording(false);

            if (isToolbarShow) {
                mPlayWindow.stopToolbarBtnFlash(winIndex, toolBarRecordIndex, IWindowComponent.FlashMode.Shining);
            }
            if (mIUserNoteListener != null) {
            	mIUserNoteListener.onRecordStop();
            }
            return 0;
        }

        return 1;
    }

    // /////////////////////////////////////local snap////////////////////////////////////////////////////////////
    /**
     * @fn snapShot
     * @brief 本地抓拍功能 抓拍快照
     * 
     * @param winIndex
     *            窗口索引
     * @param strSnapFilePath
     *            抓拍文件
     * @param bPlaySound
     *            抓拍成功后是否播放提示音
     * @return | 0：成功 | 其他：失败
     */
    public int snapShot(int winIndex, String strSnapFilePath, boolean bPlaySound) {
        // Returns 1 without a PlayWindow or for an unregistered window. The sound in slot 0,
        // registered by init, plays only on success when bPlaySound is true.
        int nRet = 1;
        if (mPlayWindow != null) {
            if (mChnlMap.containsKey(winIndex)) {
                nRet = mPlayWindow.snapShot(winIndex, strSnapFilePath);
            }
            if (mMusicTool != null && nRet == 0 && bPlaySound) {
                mMusicTool.playSound(0, 0);
            }
        }

        return nRet;
    }

    // ///////////////////////////////////////PTZ//////////////////////////////////////////////////
    /**
     * @fn setEnablePtz
     * @brief setEnablePtz
     * 
     *        设置云台控制是否可用 内部处理互斥电子放大功能，开启云台则关闭电子放大.
     */
    public int setEnablePtz(int winIndex, boolean nEnable) {
        // PTZ and electronic zoom exclude each other. Enabling PTZ disables zoom, and disabling
        // PTZ turns zoom back on. Returns 1 for an unregistered window.
        int nRet = 1;
        if (mPlayWindow != null && mChnlMap.containsKey(winIndex)) {
            if (nEnable) {
                mPlayWindow.enablePTZ(winIndex);
                mPlayWindow.disableEZoom(winIndex);
                mChnlMap.get(winIndex).setOpenPtz(true);

            } else {
                mPlayWindow.disablePTZ(winIndex);
                mPlayWindow.enableEZoom(winIndex);
                mChnlMap.get(winIndex).setOpenPtz(false);
            }
            nRet = 0;
        }
        return nRet;
    }

    /**
     * @fn setEnableElectronZoom
     * @brief setEnableElectronZoom
     * 
     *        设置数字放大是否可用 内部处理互斥云台功能，开启电子放大则关闭云台.
     */
    public int setEnableElectronZoom(int winIndex, boolean nEnable) {
        // Enabling zoom turns PTZ off and clears its flag. Disabling zoom does not re-enable PTZ.
        int nRet = 1;
        if (mPlayWindow != null && mChnlMap.containsKey(winIndex)) {
            if (nEnable) {
                mPlayWindow.enableEZoom(winIndex);
                mPlayWindow.disablePTZ(winIndex);
                mChnlMap.get(winIndex).setOpenPtz(false);
            } else {
                mPlayWindow.disableEZoom(winIndex);
            }

            nRet = 0;
        }
        return nRet;
    }

    /**
     * Forwards to the PlayWindow; no channel flags change and no showRanderCurPage call is made
     * here.
     */
    public void maximizeWindow(int winIndex) {
        mPlayWindow.maximizeWindow(winIndex);
    }

    public void resumeWindow(int winIndex) {
        mPlayWindow.resumeWindow(winIndex);
    }

    /**
     * These setters, like the getters below, ignore unregistered windows.
     */
    public void setResumeFlag(int winIndex, boolean isResumeFlag) {
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setResumeFlag(isResumeFlag);
        }
    }

    public void setNeedOpenAudio(int winIndex, boolean isNeedOpen) {
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setNeedOpenAudio(isNeedOpen);
        }
    }

    public void setPlayed(int winIndex, boolean isPlayed) {
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setPlayed(isPlayed);
        }
    }

    public void setPlaying(int winIndex, boolean isPlaying) {
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setPlaying(isPlaying);
        }
    }

    public void setCurrentProgress(int winIndex, long currentProgress) {
        if (mChnlMap.containsKey(winIndex)) {
            mChnlMap.get(winIndex).setCurrentProgress(currentProgress);
        }
    }

    /**
     * Returns 0 for an unregistered window.
     */
    public long getCurrentProgress(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).getCurrentProgress() : 0;
    }

    public boolean isOpenPtz(int winIndex) {
        // The boolean getters below return false for an unregistered window instead of failing.
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isOpenPtz() : false;
    }

    public boolean isRecording(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isRecording() : false;
    }

    public boolean isTalking(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isTalking() : false;
    }

    public boolean isPlaying(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isPlaying() : false;
    }
    public boolean isPlayed(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isPlayed() : false;
    }

    public boolean isNeedOpenAudio(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isNeedOpenAudio() : false;
    }

    public boolean isOpenAudio(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isOpenAudio() : false;

    }

    public boolean isPause(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isPause() : false;

    }

    /**
     * True if any registered window is flagged as talking; the weakly consistent iteration may
     * miss concurrent changes.
     */
    public boolean hasTalking() {
        Iterator<java.util.Map.Entry<Integer, WindowChannelInfo>> iter = mChnlMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, WindowChannelInfo> entry = iter.next();
            WindowChannelInfo chnlInfo = entry.getValue();
            if (chnlInfo.isTalking()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasRecording() {
        Iterator<java.util.Map.Entry<Integer, WindowChannelInfo>> iter = mChnlMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, WindowChannelInfo> entry = iter.next();
            WindowChannelInfo chnlInfo = entry.getValue();
            if (chnlInfo.isRecording()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasOpenAudio() {
        Iterator<java.util.Map.Entry<Integer, WindowChannelInfo>> iter = mChnlMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, WindowChannelInfo> entry = iter.next();
            WindowChannelInfo chnlInfo = entry.getValue();
            if (chnlInfo.isOpenAudio()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the same object held in the map, so changing it changes this manager's state for
     * that window.
     */
    public WindowChannelInfo getWindowChannelInfo(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex) : null;
    }

    public boolean isWindowMax() {
        return mPlayWindow.isWindowMaximized();
    }

    public boolean isResumeFlag(int winIndex) {
        return mChnlMap.containsKey(winIndex) ? mChnlMap.get(winIndex).isResumeFlag() : false;
    }

    public int getStreamType(int winIndex) {

        // Main stream is the default. Only a DPSRTCamera's parameters can override it.
        int streamType = WindowChannelInfo.StreamType.eMain.getValue();// 默认是主码流

        if (mChnlMap.containsKey(winIndex)) {

            Camera camera = mChnlMap.get(winIndex).getCameraParam();

            if (camera instanceof DPSRTCamera) {
                streamType = ((DPSRTCamera) camera).getCameraParam().getStreamType();
            }
        }

        return streamType;
    }

    public int getSelectedWindowIndex() {
        return mPlayWindow.getSelectedWindowIndex();
    }

    public int getPageCellNumber() {
        return mPlayWindow.getPageCellNumber();
    }

    public int getCurrentPage() {
        return mPlayWindow.getCurrentPage();
    }

    public int getPageCount() {
        return mPlayWindow.getPageCount();
    }

    /**
     * Maps a grid position to a window index, the same mapping the paging code uses.
     */
    public int getWinIndexByPosition(int position) {
        return mPlayWindow.getWinIndex(position);
    }

    public SurfaceView getPositionView(int position) {
        // Returns null for every position.
        return null;
    }
    
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void enableDecode (boolean isEnable) {
    }
    
}
