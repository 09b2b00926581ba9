/*
 * Builds one grid cell: a black frame with a full-size SurfaceView, and a centred spinner and
 * refresh glyph over it, both hidden at first. PlayWindow creates the cell with a surface callback
 * and switches the overlays through IWindow. It frames the cell when focused and records whether
 * its surface exists, so a camera added later can be bound to it.
 */
package com.mm.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One cell of a PlayWindow: the surface its player draws on, a wait indicator while a stream is
 * being opened, and a refresh button after a stream stopped or failed.
 */
public class CellWindow extends FrameLayout implements IWindow {
    /**
     * Fixed window index this cell was built for. PlayWindow keys its cell map by the same value.
     */
    private final int mWinIndex;
    private final SurfaceView mPlayWin;
    private final ProgressBar mWaitProgress;
    private final TextView mRefreshBtn;
    /**
     * Maps each toolbar button that is flashing to its flash mode, keyed by button index. A button
     * that is not flashing has no entry.
     */
    private final SparseArray<IWindowComponent.FlashMode> mFlashingBtns = new SparseArray<IWindowComponent.FlashMode>();
    /**
     * True between the surface's created and destroyed callbacks. PlayWindow sets it, and
     * addCamera reads it to bind a camera to a surface that already exists.
     */
    private boolean mSurfaceReady;
    private boolean mFocused;

    public CellWindow(Context context, int winIndex, SurfaceHolder.Callback surfaceCallback) {
        super(context);
        mWinIndex = winIndex;
        setBackgroundColor(Color.BLACK);

        // Children are drawn in the order they are added, so the spinner and the glyph, added
        // later, appear over the video surface.
        mPlayWin = new SurfaceView(context);
        mPlayWin.getHolder().addCallback(surfaceCallback);
        addView(mPlayWin, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mWaitProgress = new ProgressBar(context);
        mWaitProgress.setVisibility(View.GONE);
        addView(mWaitProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRefreshBtn = new TextView(context);
        mRefreshBtn.setText("\u21bb");
        mRefreshBtn.setTextColor(Color.WHITE);
        mRefreshBtn.setTextSize(32);
        mRefreshBtn.setVisibility(View.GONE);
        addView(mRefreshBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public int getWinIndex() {
        return mWinIndex;
    }

    /**
     * The view the cell's player renders into.
     */
    public SurfaceView getCellPlayWin() {
        return mPlayWin;
    }

    public View getRefreshBtn() {
        return mRefreshBtn;
    }

    @Override
    public void showWaitProgress() {
        mWaitProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWaitProgress() {
        mWaitProgress.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshBtn() {
        mRefreshBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshBtn() {
        mRefreshBtn.setVisibility(View.GONE);
    }

    /**
     * Read from the spinner's visibility rather than a separate flag, so it follows every show and
     * hide call.
     */
    public boolean isWaiting() {
        return mWaitProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * INVISIBLE rather than GONE keeps the surface's place in the layout while the picture is
     * hidden.
     */
    void showRender(boolean show) {
        mPlayWin.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Two pixels of padding on every side let the coloured background show as a frame round the
     * surface. Unfocused, the padding returns to 0 and the background to black.
     */
    void setFocus(boolean focused) {
        mFocused = focused;
        setPadding(focused ? 2 : 0, focused ? 2 : 0, focused ? 2 : 0, focused ? 2 : 0);
        setBackgroundColor(focused ? Color.rgb(0x2e, 0x9c, 0xf0) : Color.BLACK);
    }

    /**
     * Only records state. Flashing puts or replaces the mode for btnIndex; stopping removes the
     * entry whatever mode is passed.
     */
    void setToolbarBtnFlash(int btnIndex, IWindowComponent.FlashMode mode, boolean flashing) {
        if (flashing) {
            mFlashingBtns.put(btnIndex, mode);
        } else {
            mFlashingBtns.remove(btnIndex);
        }
    }

    void setSurfaceReady(boolean ready) {
        mSurfaceReady = ready;
    }

    boolean isSurfaceReady() {
        return mSurfaceReady;
    }
}
