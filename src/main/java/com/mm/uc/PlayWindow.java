/*
 * Shows a paged grid of video cells, one CellWindow per window index, and routes calls between the
 * app, the cell views and the player component. PlayWindowManager keeps the split, pages,
 * selection and maximize state; PlayerComponentApi is built on the same manager and calls back
 * into this view through IWindowCall. Those callbacks rebuild or re-lay out the cells and are
 * forwarded to the IWindowListener. A cell binds its player only once both a camera and a live
 * surface exist, from whichever of addCamera or surfaceCreated comes second.
 */
package com.mm.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mm.Api.Camera;
import com.mm.Api.IWindowCall;
import com.mm.Api.PlayWindowManager;
import com.mm.Api.PlayerComponentApi;
import com.mm.Api.Time;

/**
 * The play window component: a grid of cells, one player per cell, paged when there are more
 * cameras than cells on a page. Cell bookkeeping and paging are PlayWindowManager's; the players
 * are driven through PlayerComponentApi. Window indexes follow the cameras; positions are where
 * cells are drawn.
 */
public class PlayWindow extends ViewGroup implements IWindowComponent, IWindowCall {
    /**
     * Works in positions while the public methods here take window indexes, so calls convert with
     * getPositionByWinIndex and getWinIndexByPostion.
     */
    private final PlayWindowManager mManager = new PlayWindowManager();
    private final PlayerComponentApi mApi = new PlayerComponentApi(mManager);
    /**
     * Cell views keyed by window index. refreshCells keeps exactly the keys 0 up to the manager's
     * cell total.
     */
    private final SparseArray<CellWindow> mCells = new SparseArray<CellWindow>();
    /**
     * Never null: setWindowListener replaces null with a BaseWindowListener, so callbacks need no
     * null check.
     */
    private IWindowListener mListener = new BaseWindowListener();
    private long mLastClickTime;
    /**
     * Starts at -1, an index no cell has, so the first click can never count as a double click.
     */
    private int mLastClickIndex = -1;

    public PlayWindow(Context context) {
        super(context);
    }

    public PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * maxWinCount cells in all, winCountPerPage of them on a page; the cell at selectPosition
     * starts selected.
     */
    public void init(int maxWinCount, int winCountPerPage, int selectPosition) {
        // Registers this view for the player callbacks before the split is set, so any callback
        // fired by the split calls below reaches it.
        mApi.setWindowListener(this);
        mManager.onPreSetSpllitWindow(maxWinCount, winCountPerPage);
        mManager.onAfterSetSpllitWindow(winCountPerPage);
        // The starting selection is given as a position and stored as the window index found
        // there.
        mManager.setSelectWinIndex(mManager.getWinIndexByPostion(selectPosition));
        refreshCells();
    }

    public void uninit() {
        // Players are cleared and the player object destroyed before the cell views, and with them
        // their surfaces, are removed.
        mApi.clearCameras();
        mApi.destroyObject();
        removeAllViews();
        mCells.clear();
    }

    public void setWindowListener(IWindowListener listener) {
        // Passing null restores the default listener rather than leaving none.
        mListener = listener == null ? new BaseWindowListener() : listener;
    }

    /**
     * The cells carry no toolbar buttons, so any height leaves them as they are.
     */
    public void setToolbarHeight(int height) {
    }

    public void setFreezeMode(boolean freeze) {
        mManager.setFreezeMode(freeze);
    }

    /**
     * number cells in all, split of them on a page.
     */
    public void setSplitMode(int split, int number) {
        // Does nothing unless the manager accepts the new split. Cells are rebuilt between the pre
        // and after calls, from the counts the manager reports at that point.
        if (mManager.onPreSetSpllitWindow(number, split)) {
            refreshCells();
            mManager.onAfterSetSpllitWindow(split);
        }
    }

    // ---------------------------------------------------------------- cameras and players

    public void addCamera(int winIndex, Camera camera) {
        // The camera is stored as its JSON form.
        mApi.addCamera(winIndex, camera.toJsonString());
        refreshCells();
        CellWindow cell = mCells.get(winIndex);
        // surfaceCreated binds only cameras that already exist. When the surface came first it
        // will not fire again, so the holder is handed over here instead.
        if (cell != null && cell.isSurfaceReady()) {
            mApi.onSurfaceViewCreate(winIndex, cell.getCellPlayWin().getHolder());
        }
    }

    public void removeCamera(int winIndex) {
        mApi.removeCamera(winIndex);
        refreshCells();
    }

    public void clearCameras() {
        mApi.clearCameras();
        refreshCells();
    }

    /**
     * Each player call below is skipped when the window has no camera. Calls that return a value
     * then give -1.
     */
    public void playAsync(int winIndex) {
        if (mApi.isCameraExist(winIndex)) {
            mApi.playAsync(winIndex);
        }
    }

    public int stop(int winIndex) {
        // The playing flag is cleared even when the window has no camera, and the stop is still
        // sent.
        mManager.setPlayingFlag(winIndex, false);
        return mApi.stop(winIndex);
    }

    public void stopAsync(int winIndex) {
        mManager.setPlayingFlag(winIndex, false);
        mApi.stopAsync(winIndex);
    }

    public void pause(int winIndex) {
        if (mApi.isCameraExist(winIndex)) {
            mApi.pause(winIndex);
        }
    }

    public void resume(int winIndex) {
        if (mApi.isCameraExist(winIndex)) {
            mApi.resume(winIndex);
        }
    }

    public void seekAsync(int winIndex, Time time) {
        if (mApi.isCameraExist(winIndex)) {
            // The player seeks by seconds, so the Time is converted first.
            mApi.seekAsync(winIndex, time.toSeconds());
        }
    }

    public void setPlaySpeed(int winIndex, float speed) {
        if (mApi.isCameraExist(winIndex)) {
            mApi.setPlaySpeed(winIndex, speed);
        }
    }

    public float getPlaySpeed(int winIndex) {
        return mApi.isCameraExist(winIndex) ? mApi.getPlaySpeed(winIndex) : -1;
    }

    /**
     * 0 when the cell's player opened its sound.
     */
    public int playAudio(int winIndex) {
        return mApi.isCameraExist(winIndex) ? mApi.playAudio(winIndex) : -1;
    }

    /**
     * Unlike playAudio, this is sent without checking that a camera exists.
     */
    public int stopAudio(int winIndex) {
        return mApi.stopAudio(winIndex);
    }

    public void closeAllAudio() {
        mApi.closeAllAudio();
    }

    public int startRecord(int winIndex, String path, int format) {
        return mApi.isCameraExist(winIndex) ? mApi.startRecord(winIndex, path, format) : -1;
    }

    public int stopRecord(int winIndex) {
        return mApi.isCameraExist(winIndex) ? mApi.stopRecord(winIndex) : -1;
    }

    public int snapShot(int winIndex, String path) {
        return mApi.isCameraExist(winIndex) ? mApi.snapShot(winIndex, path) : -1;
    }

    public void enablePTZ(int winIndex) {
        mManager.setPTZMode(winIndex, true);
    }

    public void disablePTZ(int winIndex) {
        mManager.setPTZMode(winIndex, false);
    }

    public void enableEZoom(int winIndex) {
        mManager.setEPTZMode(winIndex, true);
    }

    public void disableEZoom(int winIndex) {
        mManager.setEPTZMode(winIndex, false);
    }

    // ---------------------------------------------------------------- layout state

    public void maximizeWindow(int winIndex) {
        // Maximizing is ignored while a cell is already maximized, and resumeWindow only acts
        // while one is.
        if (!mManager.isMaxingCell()) {
            mManager.onMaxWindow(mManager.getPositionByWinIndex(winIndex));
        }
    }

    public void resumeWindow(int winIndex) {
        if (mManager.isMaxingCell()) {
            mManager.onResumeWindow(mManager.getPositionByWinIndex(winIndex));
        }
    }

    public boolean isWindowMaximized() {
        return mManager.isMaxingCell();
    }

    public int getSelectedWindowIndex() {
        return mManager.getSelectWinIndex();
    }

    public int getCurrentPage() {
        return mManager.getCurrentPageIndex();
    }

    public int getPageCellNumber() {
        return mManager.getSplitNumber();
    }

    public int getPageCount() {
        return mManager.getTotalPageNumber();
    }

    public int getWinIndex(int position) {
        return mManager.getWinIndexByPostion(position);
    }

    public int getWinPosition(int winIndex) {
        return mManager.getPositionByWinIndex(winIndex);
    }

    /**
     * The cell of winIndex, null when there is none.
     */
    public IWindow getWindow(int winIndex) {
        return mCells.get(winIndex);
    }

    public void hidePlayRander(int winIndex) {
        CellWindow cell = mCells.get(winIndex);
        if (cell != null) {
            cell.showRender(false);
        }
    }

    public void showPlayRander(int winIndex) {
        CellWindow cell = mCells.get(winIndex);
        if (cell != null) {
            cell.showRender(true);
        }
    }

    @Override
    public void startToolbarBtnFlash(int winIndex, int btnIndex, FlashMode mode) {
        CellWindow cell = mCells.get(winIndex);
        if (cell != null) {
            cell.setToolbarBtnFlash(btnIndex, mode, true);
        }
    }

    @Override
    public void stopToolbarBtnFlash(int winIndex, int btnIndex, FlashMode mode) {
        CellWindow cell = mCells.get(winIndex);
        if (cell != null) {
            cell.setToolbarBtnFlash(btnIndex, mode, false);
        }
    }

    // ---------------------------------------------------------------- cells

    /**
     * One cell view for every window index of the manager's pages.
     */
    private void refreshCells() {
        // Maximized, each page shows one cell, so the total is the page count. Otherwise it is
        // cells per page times pages; for example 4 per page over 3 pages needs indexes 0 to 11.
        int total = mManager.isMaxingCell() ? mManager.getTotalPageNumber()
                : mManager.getSplitNumber() * mManager.getTotalPageNumber();
        for (int winIndex = 0; winIndex < total; winIndex++) {
            if (mCells.get(winIndex) == null) {
                addCell(winIndex);
            }
        }
        // Walks backwards so that removeAt never shifts an entry not yet visited.
        for (int i = mCells.size() - 1; i >= 0; i--) {
            if (mCells.keyAt(i) >= total) {
                removeView(mCells.valueAt(i));
                mCells.removeAt(i);
            }
        }
        requestLayout();
    }

    private void addCell(final int winIndex) {
        // The callbacks capture winIndex and look the cell up again in mCells on each call.
        final CellWindow cell = new CellWindow(getContext(), winIndex, new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mCells.get(winIndex).setSurfaceReady(true);
                if (mApi.isCameraExist(winIndex)) {
                    mApi.onSurfaceViewCreate(winIndex, holder);
                }
                mListener.onSurfaceCreated(mCells.get(winIndex), winIndex);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mApi.isCameraExist(winIndex)) {
                    mApi.onSurfaceViewChange(winIndex, holder, width, height);
                }
                mListener.onSurfaceChanged(mCells.get(winIndex), winIndex);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clearing the flag keeps addCamera from handing a destroyed surface to a player.
                mCells.get(winIndex).setSurfaceReady(false);
            }
        });
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCellClick(winIndex);
            }
        });
        // Tapping the refresh glyph starts the window's stream again, if it has a camera.
        cell.getRefreshBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAsync(winIndex);
            }
        });
        mCells.put(winIndex, cell);
        addView(cell);
    }

    /**
     * A click selects the cell; a second click on it within the double-tap time is a double
     * click, which maximizes the cell or restores it unless the listener takes it.
     */
    private void onCellClick(int winIndex) {
        // Worked case: a click at 1000 ms and another on the same cell at 1200 ms is a double
        // click when the double-tap timeout is at least 200 ms.
        long now = System.currentTimeMillis();
        boolean doubleClick = winIndex == mLastClickIndex
                && now - mLastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        // After a double click the stored time is reset to 0, so a third quick click starts a new
        // pair instead of counting as another double click.
        mLastClickTime = doubleClick ? 0 : now;
        mLastClickIndex = winIndex;
        if (mManager.getSelectWinIndex() != winIndex) {
            mManager.setSelectWinIndex(winIndex);
        }
        // Only the clicked cell is given focus here; unfocusing the previous cell is left to the
        // manager's doHideFocusCell callback.
        doShowFocusCell(mManager.getPositionByWinIndex(winIndex));
        mListener.onWindowSelected(winIndex);
        // The listener is asked first, and the manager receives the double click only when the
        // listener returns false.
        if (doubleClick && !mListener.onWindowDBClick(winIndex, mManager.getSplitNumber())) {
            mManager.onDBClick(mManager.getPositionByWinIndex(winIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int columns = columns();
        int cellWidth = width / columns;
        int cellHeight = height / columns;
        // Every cell is measured, including hidden ones: at full size when a cell is maximized,
        // otherwise at one grid slot.
        for (int i = 0; i < mCells.size(); i++) {
            mCells.valueAt(i).measure(MeasureSpec.makeMeasureSpec(mManager.isMaxingCell() ? width : cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mManager.isMaxingCell() ? height : cellHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * The cells of the current page, in a square grid; a maximized cell fills the window alone.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The grid is columns by columns and each slot is width/columns by height/columns; pixels
        // left over from the integer division stay empty at the right and bottom.
        int width = r - l;
        int height = b - t;
        int columns = columns();
        int cellWidth = width / columns;
        int cellHeight = height / columns;
        // Clamped to 1 so a split of 0 still gives a first position and a one-cell page.
        int perPage = Math.max(1, mManager.getSplitNumber());
        int firstPosition = mManager.getCurrentPageIndex() * perPage;
        for (int i = 0; i < mCells.size(); i++) {
            CellWindow cell = mCells.valueAt(i);
            int winIndex = mCells.keyAt(i);
            int position = mManager.getPositionByWinIndex(winIndex);
            // Maximized, only the manager's maximized window is shown, filling the view; every
            // other cell is laid out at full size too but set GONE.
            if (mManager.isMaxingCell()) {
                boolean shown = winIndex == mManager.getMaxingCellWinIndex();
                cell.setVisibility(shown ? View.VISIBLE : View.GONE);
                cell.layout(0, 0, width, height);
            } else if (position >= firstPosition && position < firstPosition + perPage) {
                // Worked case: 4 per page, page 1, so firstPosition is 4; position 6 gives slot 2,
                // column 0 and row 1 of a 2-column grid.
                int slot = position - firstPosition;
                int left = (slot % columns) * cellWidth;
                int top = (slot / columns) * cellHeight;
                cell.setVisibility(View.VISIBLE);
                cell.layout(left, top, left + cellWidth, top + cellHeight);
            } else {
                cell.setVisibility(View.GONE);
            }
        }
    }

    private int columns() {
        // The smallest square grid that holds a page. A split of 4 gives 2 columns, 6 gives
        // ceil(2.45) = 3, and 9 gives 3.
        return Math.max(1, (int) Math.ceil(Math.sqrt(Math.max(1, mManager.getSplitNumber()))));
    }

    // ---------------------------------------------------------------- IWindowCall

    @Override
    public void onStreamStartRequest(int winIndex) {
        mListener.onStreamStartRequest(winIndex);
    }

    @Override
    public void onStreamPlayed(int winIndex) {
        mListener.onStreamPlayed(winIndex);
    }

    @Override
    public void onPlayerResult(int winIndex, int result, int playerType) {
        mListener.onPlayerResult(winIndex, result, playerType);
    }

    @Override
    public void onNetworkDisconnected(int winIndex) {
        mListener.onNetworkDisconnected(winIndex);
    }

    /**
     * Reports false to the player component whatever the listener does, as does onLongClickMoving.
     */
    @Override
    public boolean onLongClickMoveBegin(int winIndex, float x, float y) {
        mListener.onMoveWindowBegin(winIndex);
        return false;
    }

    @Override
    public boolean onLongClickMoving(int winIndex, float x, float y) {
        mListener.onMovingWindow(winIndex, x, y);
        return false;
    }

    @Override
    public boolean onLongClickMoveEnd(int winIndex, float x, float y) {
        return mListener.onMoveWindowEnd(winIndex, x, y);
    }

    @Override
    public void onNomorePage(boolean isFirstPage) {
        mListener.onNoMorePage(isFirstPage);
    }

    @Override
    public void onSplitNumber(int curCellNumber, int curPage, int preCellNumber, int prePage) {
        requestLayout();
        mListener.onSplitNumber(curCellNumber, curPage, preCellNumber, prePage);
    }

    @Override
    public void onSelectWinIndexChange(int newWinIndex, int oldWinIndex) {
        mListener.onSelectWinIndexChange(newWinIndex, oldWinIndex);
    }

    @Override
    public void doPageChange(int newPage, int prePage, int winIndex, int type) {
        // Cells are rebuilt before the listener hears of the change, so it sees the views for the
        // new page.
        refreshCells();
        mListener.onPageChange(newPage, prePage, type);
    }

    @Override
    public boolean doMaxCell(int position) {
        // The layout pass reads the manager's maximize state, so a relayout is all the view needs;
        // returning true reports the step as handled.
        requestLayout();
        int winIndex = mManager.getWinIndexByPostion(position);
        // The listener receives the page holding the maximized window and the cells per page.
        mListener.onMaximineWindowSize(winIndex, mManager.getPageIndexByWinIndex(winIndex), mManager.getSplitNumber());
        return true;
    }

    @Override
    public boolean doResumeCell(int position) {
        requestLayout();
        int winIndex = mManager.getWinIndexByPostion(position);
        mListener.onResumeWindowSize(winIndex, mManager.getCurrentPageIndex(), mManager.getSplitNumber());
        return true;
    }

    @Override
    public void doShowFocusCell(int position) {
        CellWindow cell = mCells.get(mManager.getWinIndexByPostion(position));
        if (cell != null) {
            // The focus frame is drawn only when a page shows more than one cell; with a single
            // cell, focusing clears it.
            cell.setFocus(mManager.getSplitNumber() > 1);
        }
    }

    @Override
    public void doHideFocusCell(int position) {
        CellWindow cell = mCells.get(mManager.getWinIndexByPostion(position));
        if (cell != null) {
            cell.setFocus(false);
        }
    }
}
