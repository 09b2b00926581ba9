/*
 * Gives an API keyed by window position over a PlayWindowManager, which owns one PlayManager per
 * window. Per-window calls look up the player with getPlayer and forward to it, while page, split
 * and audio-wide calls go straight to the manager. A player has to be added with addCamera before
 * most per-window calls are made: only stop, stopAsync, stopAudio, onTranslateBegin and
 * isCameraExist handle an empty window. In the other methods the looked-up player is used
 * directly, and an empty position throws NullPointerException.
 */
package com.mm.Api;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.lorreno.common.play.PlayManager;

import java.io.File;

public class PlayerComponentApi {
    /**
     * Holds every window's player; this class keeps no state of its own.
     */
    PlayWindowManager mManager;

    public PlayerComponentApi(PlayWindowManager manager) {
        mManager = manager;
    }

    public void destroyObject() {

    }

    /********************************************通用的方法**********************************************/

    /*窗口回调*/
    public void setWindowListener(IWindowCall listener) {
        mManager.setListener(listener);
    }

    /*网络等待时间设置*/
    public void setNetworkParameter(int dwNetWaitTime) {
        mManager.setNetWaitTime(dwNetWaitTime);
    }

    /************************************单个窗口的处理******************************************/

    /*添加摄像机，并把指定摄像机的详情传递给SDK*/
    public void addCamera(int cameraPos, String param) {
        // The param string is handed over unchanged, so the manager decides how to read it.
        mManager.createPlayer(cameraPos, param);
    }

    /*删除摄像机，删除指定窗口上的摄像机详情*/
    public void removeCamera(int cameraPos) {
        mManager.destroyPlayer(cameraPos);
    }

    /*清空摄像机，删除当前所有的摄像机详情*/
    public void clearCameras() {
        mManager.destroyAllPlayer();
    }

    /*同步启动播放*/
    public int play(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        // Returns the player's own result code unchanged.
        return player.play();
    }

    /*异步启动直播播放*/
    public void playAsync(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.playAsync();
        // The listener fetched from the manager is notified right after the start is issued,
        // without waiting for the stream. It is used without a null check, so one must have been
        // registered first.
        mManager.getListener().onStreamStartRequest(cameraPos);
    }

    /*同步停止播放，返回0*/
    public int stop(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        // An empty position is skipped, and the method returns 0 whether or not a player existed.
        if (player != null) {
            player.stop();
        }
        return 0;
    }

    /*异步停止播放*/
    public void stopAsync(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        // Calls the same player.stop() as stop, only without a return value.
        if (player != null) {
            player.stop();
        }
    }

    /*暂停播放*/
    public void pause(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.pause();
    }

    /*异步暂停播放*/
    public void pauseAsync(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        // Calls the same player.pause() as pause.
        player.pause();
    }

    /*恢复播放*/
    public int resume(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        // Returns 0 whatever the player does.
        player.resume();
        return 0;
    }

    /*异步恢复播放*/
    public void resumeAsync(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.resume();
    }

    /*回放跳转,指定播放的定位时间*/
    public int seek(int cameraPos, long time) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.seek(time);
        return 0;
    }

    /*异步回放跳转,指定播放的定位时间*/
    public void seekAsync(int cameraPos, long time) {
        PlayManager player = mManager.getPlayer(cameraPos);
        // Calls the same player.seek as seek, without the fixed 0 result.
        player.seek(time);
    }

    /*开启当前页所有播放*/
    public void playCurPageAsync() {
        mManager.playCurPageAsync();
    }

    /*停止当前页所有播放*/
    public void stopCurPageAsync() {
        mManager.stopCurPageAsync();
    }

    /*暂停当前页所有播放*/
    public void pauseCurPageAsync() {
        mManager.pauseCurPageAsync();
    }

    /*恢复当前页所有播放*/
    public void resumeCurPageAsync() {
        mManager.resumeCurPageAsync();
    }

    /*关闭所有声音*/
    public void closeAllAudio() {
        mManager.closeAllAudio();
    }

    /*当前窗口打开声音*/
    public int playAudio(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        return player.playAudio();
    }

    /*当前窗口关闭声音*/
    public int stopAudio(int cameraPos) {
        // -1 is returned when the window has no player; otherwise the player's own stopAudio
        // result is returned.
        int result = -1;
        PlayManager player = mManager.getPlayer(cameraPos);
        if (player != null) {
            result = player.stopAudio();
        }
        return result;
    }

    /*设置播放速度*/
    public void setPlaySpeed(int cameraPos, float speed) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.setPlaySpeed(speed);
    }

    /*获取播放速度*/
    public float getPlaySpeed(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        return player.getPlaySpeed();

    }

    /*抓图*/
    public int snapShot(int cameraPos, String filePath) {
        PlayManager player = mManager.getPlayer(cameraPos);
        return player.snapPic(filePath);
    }

    /*返回SDCard存储参数SDCard的可用容量大小*/
    private static long SDCardLeft() {
        // 取得SDCard文件路径
        File pathFile = Environment.getExternalStorageDirectory();
        // StatFs reads the file system that holds the external storage directory.
        StatFs statfs = new StatFs(pathFile.getPath());
        // 获取SDCard上每个block的SIZE
        long nBlocSize = statfs.getBlockSize();
        // 获取可供程序使用的Block的数量
        long nAvailaBlock = statfs.getAvailableBlocks();
        // 计算SDCard 剩余大小B
        long nSDFreeSize = nAvailaBlock * nBlocSize;
        // Free bytes are available blocks times block size, with both held as long to avoid int
        // overflow. For example, 1,000,000 blocks × 4096 bytes = 4,096,000,000 bytes, which is too
        // big for an int.
        return nSDFreeSize;
    }

    /*开启录像*/
    public int startRecord(int cameraPos, String path, int recordType) {
        PlayManager player = mManager.getPlayer(cameraPos);
        // Free space is measured again on each call and passed to the player along with the path
        // and record type.
        return player.startRecord(path, recordType, SDCardLeft());
    }

    /*停止录像*/
    public int stopRecord(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        return player.stopRecord();
    }

    /*帧播放下一帧*/
    public int playNextFrame(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.playNextFrame();
        // Returns 1 whatever the player does; playContinuousFrame below does the same.
        return 1;
    }

    /*帧播放连续帧*/
    public int playContinuousFrame(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.playContinuousFrame();
        return 1;
    }

    /*平移变换*/
    public void translate(int cameraPos, float dx, float dy) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.translate(dx, dy);
    }

    /*获得X方向平移量*/
    public float getTranslateX(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        return player.getTranslateX();
    }

    /*获得y方向平移量*/
    public float getTranslateY(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        return player.getTranslateY();
    }

    /*缩放变换*/
    public void scale(int cameraPos, int scale) {
        PlayManager player = mManager.getPlayer(cameraPos);
        // Takes an int, while getScale reports a float.
        player.scale(scale);
    }

    /*获得缩放量*/
    public float getScale(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        return player.getScale();
    }

    /*设置为初始矩阵*/
    public void setIdentity(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        player.setIdentity();
    }

    /*获取当前播放时间，当前固定返回0*/
    public long getCurTime(int cameraPos) {
        long lResult = 0;
        return lResult;
    }

    /*判断是否播放，当前固定返回false*/
    public boolean isStreamPlayed(int cameraPos) {
        boolean result = false;
        return result;
    }

    /*判断当前窗口是否在录像,是返回true，否则返回false*/
    public boolean isRecording(int cameraPos) {
        PlayManager player = mManager.getPlayer(cameraPos);
        return player.isRecording();
    }

    /*该窗口是否有摄像机信息*/
    public boolean isCameraExist(int cameraPos) {
        // Asks only the manager and does not fetch a player, so it works on an empty window.
        return mManager.isPlayerExist(cameraPos);
    }


    /***********************************************多窗口的处理******************************************************/


    /*当所有窗口最大化到当前窗口*/
    public void onMaxWindow(int maxIndex, int originPage, int originCellNum) {
        // Window index, page and cell count are passed through unchanged; the manager handles the
        // layout change.
        mManager.onMaxWindow(maxIndex, originPage, originCellNum);

    }

    /*当最大化窗口恢复到所有窗口*/
    public void onResumeWindow(int maxIndex, int originPage, int originCellNum) {
        mManager.onResumeWindow(maxIndex, originPage, originCellNum);

    }

    /*窗口切换页面*/
    public void onChangePage(int newPage, int originPage, int type) {
        mManager.onChangePage(newPage, originPage, type);

    }

    /*窗口切屏*/
    public void onChangeSplit(int newCellNum, int newPage, int originCellNum, int originPage) {
        mManager.onChangeSplit(newCellNum, newPage, originCellNum, originPage);
    }

    /*************************************************数字电子变倍*******************************************************/

    public void onEZoomBegin(int cameraPos) {
        // Unlike onTranslateBegin, the zoom and translate steps here do not check for a player
        // before calling into it.
        mManager.getPlayer(cameraPos).doEZoomBegin();
    }

    public void onEZooming(int cameraPos,float scale) {
        mManager.getPlayer(cameraPos).doEZooming(scale);
    }

    public void onEZoomEnd(int cameraPos) {
        mManager.getPlayer(cameraPos).doEZoomEnd();
    }

    /*************************************************数字平移*******************************************************/
    public boolean onTranslateBegin(int cameraPos) {
        // This is the one translate step that returns false when the window has no player.
        Log.d("26499", "onTranslateBegin index:"+cameraPos);
        PlayManager player = mManager.getPlayer(cameraPos);
        if(player == null){
            return false;
        }
        return player.doTranslateBegin();
    }

    public void onTranslating(int cameraPos,float moveX, float moveY) {
        mManager.getPlayer(cameraPos).doTranslating(moveX, moveY);
    }

    public boolean onTranslateEnd(int cameraPos) {
        return mManager.getPlayer(cameraPos).doTranslateEnd();
    }

    public void onSurfaceViewCreate(int cameraPos, Object param) {
        Log.d("26499", "onSurfaceViewCreate index:"+cameraPos);
        // Creation and change both give the player the same surface object.
        mManager.getPlayer(cameraPos).setSurfaceView(param);
    }

    public void onSurfaceViewChange(int cameraPos, Object param,int width, int height) {
        Log.d("26499", "onSurfaceViewChange index:"+cameraPos);
        // Width and height are logged by neither this method nor the player call; only the surface
        // object is forwarded.
        mManager.getPlayer(cameraPos).setSurfaceView(param);
    }
}
