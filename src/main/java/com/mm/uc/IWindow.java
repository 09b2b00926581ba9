package com.mm.uc;

/**
 * One cell of a PlayWindow as its owner sees it.
 */
public interface IWindow {
    void showWaitProgress();

    void hideWaitProgress();

    void showRefreshBtn();

    void hideRefreshBtn();
}
