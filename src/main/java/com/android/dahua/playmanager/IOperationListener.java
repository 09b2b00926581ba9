package com.android.dahua.playmanager;

import com.mm.uc.IWindowListener.ControlType;

/**
 * What the user does on the play windows. Every method has an empty default, so a listener
 * implements only what it uses.
 */
public interface IOperationListener {
    default void onMoveWindowBegin(int winIndex) {
    }

    default void onMovingWindow(int winIndex, float x, float y) {
    }

    /**
     * true when the listener took the drop.
     */
    default boolean onMoveWindowEnd(int winIndex, float x, float y) {
        return false;
    }

    default void onSelectWinIndexChange(int newWinIndex, int oldWinIndex) {
    }

    default void onWindowSelected(int winIndex) {
    }

    default void onPageChange(int newPage, int prePage, int type) {
    }

    default void onWindowDBClick(int winIndex, int cellNumber) {
    }

    default void onControlClick(int winIndex, ControlType type) {
    }

    default void onSplitNumber(int curCellNumber, int curPage, int preCellNumber, int prePage) {
    }
}
