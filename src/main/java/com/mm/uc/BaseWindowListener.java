/*
 * Gives every IWindowListener callback an empty body, and each boolean callback returns false. As
 * in the IWindowCall and IOperationListener contracts, false means the event was not taken. A
 * subclass overrides only what it handles and inherits the rest as no-ops.
 */
package com.mm.uc;

import android.view.MotionEvent;

import com.mm.Api.Time;

/**
 * An IWindowListener that takes no event: a listener extends it and overrides what it handles.
 */
public class BaseWindowListener implements IWindowListener {

    /**
     * Every void callback has an empty body, so calling super from an override has no effect.
     */
    @Override
    public void onPlayerResult(int nWinIndex, int nResult, int nPlayerType) {
    }

    @Override
    public void onStreamStartRequest(int nWinIndex) {
    }

    @Override
    public void onStreamPlayed(int nWinIndex) {
    }

    @Override
    public void onNetworkDisconnected(int nWinIndex) {
    }

    @Override
    public void onMoveWindowBegin(int nWinIndex) {
    }

    @Override
    public void onMovingWindow(int nWinIndex, float curX, float curY) {
    }

    /**
     * Declines the drop, matching the false default of IOperationListener.onMoveWindowEnd.
     */
    @Override
    public boolean onMoveWindowEnd(int nWinIndex, float curX, float curY) {
        return false;
    }

    @Override
    public void onSelectWinIndexChange(int nNewWinIndex, int nOldWinIndex) {
    }

    @Override
    public void onWindowSelected(int nWinIndex) {
    }

    @Override
    public void onWindowUnSelected(int nWinIndex) {
    }

    @Override
    public void onMaximineWindowSize(int nWinIndex, int nPrePage, int nPrePageCellNumber) {
    }

    @Override
    public void onResumeWindowSize(int nWinIndex, int nCurPage, int nCurPageCellNumber) {
    }

    @Override
    public void onNoMorePage(boolean bFirstPage) {
    }

    @Override
    public void onPageChange(int nCurPage, int nPrePage, int nType) {
    }

    @Override
    public void onSwapCell(int nMoveWinIndex, int nDesWinIndex) {
    }

    @Override
    public boolean onWindowDBClick(int nWinIndex, int nCellNumber) {
        return false;
    }

    /**
     * Each long-press stage is declined separately, so overriding one stage leaves the others
     * returning false.
     */
    @Override
    public boolean onWindowLongPressBegin(int nWinIndex, Direction em) {
        return false;
    }

    @Override
    public boolean onWindowLongPressEnd(int nWinIndex, Direction em) {
        return false;
    }

    @Override
    public boolean onWindowLongPressed(int nWinIndex) {
        return false;
    }

    @Override
    public boolean onWindowLongPressing(int nWinIndex, Direction em) {
        return false;
    }

    @Override
    public void onControlClick(int nWinIndex, ControlType type) {
    }

    @Override
    public void onSplitNumber(int nCurCellNumber, int nCurPage, int nPreCellNumber, int nPrePage) {
    }

    @Override
    public void onSlippingBegin(Direction em) {
    }

    @Override
    public void onSlippingEnd(Direction em) {
    }

    /**
     * Of the EZoom callbacks, only onEZooming receives a scale; begin and end carry just the
     * window index.
     */
    @Override
    public void onEZoomBegin(int nWinIndex) {
    }

    @Override
    public void onEZooming(int nWinIndex, float scale) {
    }

    @Override
    public void onEZoomEnd(int nWinIndex) {
    }

    @Override
    public void onPTZZoomBegin(int nWinIndex) {
    }

    @Override
    public void onPTZZooming(int nWinIndex, float scale) {
    }

    /**
     * Unlike onEZoomEnd, the PTZ zoom end also carries a ZoomType.
     */
    @Override
    public void onPTZZoomEnd(int nWinIndex, ZoomType type) {
    }

    /**
     * Both surface callbacks hand over the CellWindow itself along with its index.
     */
    @Override
    public void onSurfaceCreated(CellWindow cellWindow, int nWinIndex) {
    }

    @Override
    public void onSurfaceChanged(CellWindow cellWindow, int nWinIndex) {
    }

    @Override
    public boolean onTranslateBegin(int nWinIndex) {
        return false;
    }

    /**
     * onTranslate takes the offsets diffX and diffY and returns nothing, while its begin and end
     * callbacks return false.
     */
    @Override
    public void onTranslate(int nWinIndex, float diffX, float diffY) {
    }

    @Override
    public boolean onTranslateEnd(int nWinIndex) {
        return false;
    }

    @Override
    public boolean onDirectionEvent(Direction dic) {
        return false;
    }

    /**
     * Both event parameters arrive as strings, whatever the event type.
     */
    @Override
    public boolean onEvent(EventType eventCode, String param1, String param2) {
        return false;
    }

    /**
     * The two onReceiveData overloads are separate methods: overriding the length-only one does
     * not catch calls to the one with a byte array.
     */
    @Override
    public void onReceiveData(int nWinIndex, int len) {
    }

    @Override
    public void onReceiveData(int nWinIndex, byte[] data, int len) {
    }

    @Override
    public void onPlayReady(int nWinIndex) {
    }

    @Override
    public boolean onFlingMoveing(int nWinIndex, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, Direction em) {
        return false;
    }

    @Override
    public boolean onScrollMoveing(int nWinIndex, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, Direction em) {
        return false;
    }

    @Override
    public boolean onTouch(int nWinIndex, MotionEvent ev) {
        return false;
    }

    /**
     * Time holds milliseconds and its toSeconds truncates, so 1999 ms gives 1 second.
     */
    @Override
    public void onPlayerTime(int nWinIndex, Time sysTime, int nNumSteps) {
    }

    @Override
    public void onFrameLost(int nWinIndex) {
    }

    @Override
    public void onResolutionChanged(int nWinIndex, int nWidth, int nHeight) {
    }

    /**
     * Both file bounds arrive as Time objects, readable in whole seconds through toSeconds.
     */
    @Override
    public void onFileTime(int nWinIndex, Time startTime, Time endTime) {
    }

    @Override
    public void onPlayFinished(int nIndex) {
    }

    @Override
    public void onBadFile(int nIndex) {
    }

    @Override
    public void onRecordStop(int nWinIndex, int nErrorID) {
    }

    /**
     * Here the time arrives as a String and the step count as a long, unlike the Time and int of
     * onPlayerTime.
     */
    @Override
    public void onPlayerTimeAndStamp(int nWinIndex, String sysTime, long nNumSteps, long nStamp) {
    }
}
