package com.mm.uc;

/**
 * A window component whose cells carry a toolbar; its buttons flash while their function runs.
 */
public interface IWindowComponent {
    enum FlashMode {
        Normal, Shining
    }

    void startToolbarBtnFlash(int winIndex, int btnIndex, FlashMode mode);

    void stopToolbarBtnFlash(int winIndex, int btnIndex, FlashMode mode);
}
