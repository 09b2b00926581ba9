/*
 * Declares the callbacks a PlayWindow reports to its owner: player state, selection, maximize and
 * restore, paging and split changes, surfaces and gestures on cells. PlayWindow forwards its
 * IWindowCall callbacks, its cell clicks and its surface callbacks to the single listener set on
 * it. When a boolean is returned, true means the listener has claimed the event.
 */
package com.mm.uc;

import android.view.MotionEvent;

import com.mm.Api.Time;

/**
 * What happens on a PlayWindow: the play state of its cells' players and what the user does on
 * the cells. Boolean results tell whether the listener took the event.
 */
public interface IWindowListener {
    enum Direction {
        Up, Down, Left, Right, Left_up, Left_down, Right_up, Right_down
    }

    enum ZoomType {
        ZOOM_IN, ZOOM_OUT
    }

    /**
     * Has no constants, so the only value onEvent can receive as its event type is null.
     */
    enum EventType {
    }

    /**
     * Has no constants, so onControlClick can only be passed null as its type.
     */
    enum ControlType {
    }

    void onPlayerResult(int nWinIndex, int nResult, int nPlayerType);

    void onStreamStartRequest(int nWinIndex);

    void onStreamPlayed(int nWinIndex);

    void onNetworkDisconnected(int nWinIndex);

    void onMoveWindowBegin(int nWinIndex);

    void onMovingWindow(int nWinIndex, float curX, float curY);

    /**
     * PlayWindow returns this result to the player component as the outcome of the move; the begin
     * and moving calls always report false there.
     */
    boolean onMoveWindowEnd(int nWinIndex, float curX, float curY);

    void onSelectWinIndexChange(int nNewWinIndex, int nOldWinIndex);

    /**
     * Fired on every click of a cell, even when that cell was already selected.
     */
    void onWindowSelected(int nWinIndex);

    void onWindowUnSelected(int nWinIndex);

    /**
     * Receives the page that holds the maximized window and the number of cells per page.
     */
    void onMaximineWindowSize(int nWinIndex, int nPrePage, int nPrePageCellNumber);

    void onResumeWindowSize(int nWinIndex, int nCurPage, int nCurPageCellNumber);

    void onNoMorePage(boolean bFirstPage);

    /**
     * Fired after PlayWindow has rebuilt its cells for the new page.
     */
    void onPageChange(int nCurPage, int nPrePage, int nType);

    void onSwapCell(int nMoveWinIndex, int nDesWinIndex);

    /**
     * Returning false lets PlayWindow pass the double click on to its manager; returning true
     * stops it there.
     */
    boolean onWindowDBClick(int nWinIndex, int nCellNumber);

    boolean onWindowLongPressBegin(int nWinIndex, Direction em);

    boolean onWindowLongPressEnd(int nWinIndex, Direction em);

    boolean onWindowLongPressed(int nWinIndex);

    boolean onWindowLongPressing(int nWinIndex, Direction em);

    void onControlClick(int nWinIndex, ControlType type);

    void onSplitNumber(int nCurCellNumber, int nCurPage, int nPreCellNumber, int nPrePage);

    void onSlippingBegin(Direction em);

    void onSlippingEnd(Direction em);

    void onEZoomBegin(int nWinIndex);

    void onEZooming(int nWinIndex, float scale);

    void onEZoomEnd(int nWinIndex);

    void onPTZZoomBegin(int nWinIndex);

    void onPTZZooming(int nWinIndex, float scale);

    void onPTZZoomEnd(int nWinIndex, ZoomType type);

    /**
     * Fired after the cell is marked ready and, when its window has a camera, after that player
     * has been given the surface holder.
     */
    void onSurfaceCreated(CellWindow cellWindow, int nWinIndex);

    /**
     * Fired after a player on this window, if any, has been told the surface's new size.
     */
    void onSurfaceChanged(CellWindow cellWindow, int nWinIndex);

    boolean onTranslateBegin(int nWinIndex);

    void onTranslate(int nWinIndex, float diffX, float diffY);

    boolean onTranslateEnd(int nWinIndex);

    boolean onDirectionEvent(Direction dic);

    boolean onEvent(EventType eventCode, String param1, String param2);

    void onReceiveData(int nWinIndex, int len);

    void onReceiveData(int nWinIndex, byte[] data, int len);

    void onPlayReady(int nWinIndex);

    boolean onFlingMoveing(int nWinIndex, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, Direction em);

    boolean onScrollMoveing(int nWinIndex, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, Direction em);

    boolean onTouch(int nWinIndex, MotionEvent ev);

    void onPlayerTime(int nWinIndex, Time sysTime, int nNumSteps);

    void onFrameLost(int nWinIndex);

    void onResolutionChanged(int nWinIndex, int nWidth, int nHeight);

    void onFileTime(int nWinIndex, Time startTime, Time endTime);

    void onPlayFinished(int nIndex);

    void onBadFile(int nIndex);

    void onRecordStop(int nWinIndex, int nErrorID);

    void onPlayerTimeAndStamp(int nWinIndex, String sysTime, long nNumSteps, long nStamp);
}
