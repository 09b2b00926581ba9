package com.mm.Api;

/**
 * What PlayWindowManager and the players report to the window component. The window index
 * (winIndex) is the player's cell index; position is where a cell is drawn.
 */
public interface IWindowCall {
    void onStreamStartRequest(int winIndex);

    void onStreamPlayed(int winIndex);

    void onPlayerResult(int winIndex, int result, int playerType);

    void onNetworkDisconnected(int winIndex);

    /**
     * true when the listener takes the long press, and the manager then leaves it alone.
     */
    boolean onLongClickMoveBegin(int winIndex, float x, float y);

    boolean onLongClickMoving(int winIndex, float x, float y);

    boolean onLongClickMoveEnd(int winIndex, float x, float y);

    void onNomorePage(boolean isFirstPage);

    void onSplitNumber(int curCellNumber, int curPage, int preCellNumber, int prePage);

    void onSelectWinIndexChange(int newWinIndex, int oldWinIndex);

    /**
     * type 0 turns a page, 1 maximizes the window winIndex, 2 restores it.
     */
    void doPageChange(int newPage, int prePage, int winIndex, int type);

    boolean doMaxCell(int position);

    boolean doResumeCell(int position);

    void doShowFocusCell(int position);

    void doHideFocusCell(int position);
}
