/*
 * Tracks a paged grid of video cells, each optionally holding a PlayManager, and keeps two
 * numbering schemes apart: the window index, which is the stable map key, and the screen position,
 * which changes when cells are swapped. Layout setup through onPreSetSpllitWindow builds the pages
 * of cells; createPlayer fills a cell and appends a page once the last page is full. destroyPlayer
 * and clearEmptyPage trim trailing empty pages. Paging, maximize and selection all route through
 * switchToPage, doMaxCell and setSelectPosition, which update the shared page and selection fields
 * and then report to the IWindowCall listener. Most listener-facing paths dereference mListener
 * directly, so setListener must run first.
 */
package com.mm.Api;

import android.util.Log;

import com.lorreno.common.play.PlayManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pages hold window indices, not positions. Page n of the unmaximized grid holds indices
 * n*mWinCountPerPage up to (n+1)*mWinCountPerPage-1, but cell lookups by screen position scan the
 * map for a matching winPos.
 */
public class PlayWindowManager {

	// data start
	private Map<Integer, CellWindowInfo> mCellWinMap = new ConcurrentHashMap<Integer, CellWindowInfo>();// key: winIndex
	private List<PageInfo> mPageList = new LinkedList<PageInfo>();

	/**
	 * Holds a window index; getSelectPosition converts it to a screen position when paging logic
	 * needs one.
	 */
	private int mSelectWinIndex = 0; // 当前选中窗口
	/**
	 * Only meaningful while mIsMaxCell is true; getMaxingCellWinIndex reports -1 otherwise.
	 */
	private int mMaxCellIndex = 0; // 最大化窗口索引
	private boolean mIsMaxCell = false;
	private boolean mFreezeMode = false;

	/**
	 * True means moving is allowed; getUIControlMode reports the inverse as the Key_BanMoving
	 * value.
	 */
	private boolean mIsMoveMode = true;
	/**
	 * Set while a long-press drag is in progress, between onLongClickBegin and onLongClickMoveEnd.
	 */
	private boolean mIsDragMode = false;

	private boolean mIsPageChage = true; // 是否可翻页
	// data end

	private int mWinCountPerPage = 0;
	/**
	 * Previous split count, reported by onAfterSetSpllitWindow; zero means the layout has not been
	 * set before.
	 */
	private int mPreWinCountPerPage = 0;

	private int mPrePageIndex = 0;
	private int mCurPageIndex = 0;
	private int mTotalPageNumber = 1;
	/**
	 * Kept equal to mTotalPageNumber * mWinCountPerPage by the rebuild paths; while maximized it
	 * also serves as the page count.
	 */
	private int mTotalCellNumber = 0;

	/**
	 * Growth cap: createPlayer adds a page only while mTotalCellNumber is below this value.
	 */
	private int mMaxCellNumber = 16;
	/**
	 * -1 means the PlayManager's own wait time is left untouched.
	 */
	private int mWaitSeconds = -1;

	// 控制模式
	static public final int Key_Freeze = 0; // 冻结，代表播放器是否可操作
	static public final int Key_BanMoving = 1; // 是否可移动播放器
	static public final int Key_BanDragging = 2; // 是否可拖动播放器
	static public final int Key_BanPageChange = 3; // 是否可翻页
	
	private IWindowCall mListener;

	public void setListener(IWindowCall listener) {
		mListener = listener;
	}

	public IWindowCall getListener() {
		return mListener;
	}

	/**
	 * 修改等待时间
	 * 
	 * @param waitSeconds
	 */
	public void setNetWaitTime(int waitSeconds) {
		mWaitSeconds = waitSeconds;
	}

	/**
	 * 创建播放器
	 * 
	 * @param nIndex
	 * @param nCameraInfo
	 * @return
	 */
	public boolean createPlayer(int nIndex, String nCameraInfo) {

		// Precondition: a cell with nIndex must already exist in the map, because the lookup below
		// is dereferenced without a null check. An occupied cell has its old player destroyed
		// first, without page trimming.
		if (mCellWinMap.containsKey(nIndex) && !mCellWinMap.get(nIndex).isEmpty) {
			clearPlayer(nIndex);
		}

		PlayManager player = new PlayManager();

		CellWindowInfo info = mCellWinMap.get(nIndex);// 获取窗口
		info.player = player;
		info.isEmpty = false;

		mCellWinMap.put(nIndex, info);
		// The listener is bound to nIndex, so callbacks stay tied to the window index even after
		// the cell is swapped to another position.
		player.setPlayerListener(new PlayerWindowListener(nIndex, this));

		player.createPlayer(nCameraInfo);
		if (mWaitSeconds != -1) {
			player.setNetWaitTime(mWaitSeconds);
		}

		// 判断是否增加一页
		if (mPageList.get(mTotalPageNumber - 1).isDataFull()
				&& mTotalCellNumber < mMaxCellNumber) {
			mTotalPageNumber++;
			mTotalCellNumber += mWinCountPerPage;

			PageInfo pInfo = new PageInfo();
			pInfo.pageIndex = mPageList.size();
			mPageList.add(pInfo);

			// cell信息
			if (mWinCountPerPage > 0) {
				// New cell indices continue right after the previous page, and their positions
				// start equal to their indices.
				int nCellIndex = (mTotalPageNumber - 1) * mWinCountPerPage;
				for (int i = 0; i < mWinCountPerPage; i++) {
					CellWindowInfo cInfo = new CellWindowInfo();
					cInfo.index = nCellIndex;
					cInfo.winPos = nCellIndex;
					cInfo.player = null;
					cInfo.isEmpty = true;

					mCellWinMap.put(nCellIndex, cInfo);
					pInfo.cellIndexList.add(nCellIndex);
					nCellIndex++;
				}
			}
		}

		return true;
	}

	/**
	 * 清理播放器资源 --- 只销毁播放器
	 * 
	 * @param nIndex
	 */
	private void clearPlayer(int nIndex) {
		if (mCellWinMap.containsKey(nIndex)
				&& mCellWinMap.get(nIndex).player != null) {
			mCellWinMap.get(nIndex).isEmpty = true;
			mCellWinMap.get(nIndex).player.destroyObject();
			mCellWinMap.get(nIndex).player = null;
		}
	}

	/**
	 * 销毁播放器
	 * 
	 * @param nIndex
	 */
	public void destroyPlayer(int nIndex) {
		if (mCellWinMap.containsKey(nIndex)
				&& mCellWinMap.get(nIndex).player != null) {
			mCellWinMap.get(nIndex).isEmpty = true;
			mCellWinMap.get(nIndex).player.destroyObject();
			mCellWinMap.get(nIndex).player = null;
			// Unlike clearPlayer, this trims trailing empty pages and may move the view back to
			// page 0.
			clearEmptyPage(false, false);
		}
	}

	/**
	 * 获取播放器
	 * 
	 * @param nIndex
	 * @return
	 */
	public PlayManager getPlayer(int nIndex) {
		if (!mCellWinMap.containsKey(nIndex)) {
			Log.e("PlayWindowManager", "index= " + nIndex + " is not exist");
			return null;
		} else {
			return mCellWinMap.get(nIndex).player;
		}
	}

	/**
	 * 获取cell信息
	 * 
	 * @param nIndex
	 * @return
	 */
	private CellWindowInfo getCellInfo(int nIndex) {
		if (!mCellWinMap.containsKey(nIndex)) {
			Log.e("PlayWindowManager", "index= " + nIndex + " is not exist");
			return null;
		} else {
			return mCellWinMap.get(nIndex);
		}
	}

	/**
	 * 取得cell信息
	 * 
	 * @param nPos
	 * @return
	 */
	private CellWindowInfo getCellInfoByPos(int nPos) {
		// A linear scan over every cell, since positions are not keys. It returns null when no
		// cell has this winPos.
		CellWindowInfo value = null;
		Set<Entry<Integer, CellWindowInfo>> entrys = mCellWinMap.entrySet();

		for (Entry<Integer, CellWindowInfo> en : entrys) {
			value = en.getValue();
			if (value.winPos == nPos) {
				return value;
			}
		}

		return null;
	}

	/**
	 * 判断播放器是否存在
	 * 
	 * @param nIndex
	 * @return
	 */
	public boolean isPlayerExist(int nIndex) {
		CellWindowInfo info = getCellInfo(nIndex);

		if (info != null && !info.isEmpty) {
			return true;
		}

		return false;
	}

	/**
	 * 销毁所有播放器
	 */

	public void destroyAllPlayer() {
		Set<Entry<Integer, CellWindowInfo>> entrys = mCellWinMap.entrySet();
		for (Entry<Integer, CellWindowInfo> en : entrys) {
			if (en.getValue().player != null) {
				en.getValue().player.destroyObject();
				en.getValue().isEmpty = true;
				en.getValue().player = null;
			}
		}

		// 如果正在最大化窗口
		if (isMaxingCell()) {
			// Toggling doMaxCell while maximized restores the grid before the layout is rebuilt.
			doMaxCell(getSelectPosition());
		}

		mPrePageIndex = mCurPageIndex;
		mCurPageIndex = 0;
		mTotalPageNumber = 1;
		mTotalCellNumber = mWinCountPerPage;

		// Clearing the map means the loop below recreates every cell, so swapped positions reset
		// to winPos equal to index.
		mCellWinMap.clear();
		mPageList.clear();

		int nPage = 0;
		// Rebuilds exactly one page of mWinCountPerPage empty cells, indices 0 upward.
		for (int i = 0; i < mTotalCellNumber; i++) {
			nPage = i / mWinCountPerPage;
			if (nPage >= mPageList.size()) {
				PageInfo pInfo = new PageInfo();
				pInfo.pageIndex = nPage;
				mPageList.add(pInfo);
			}
			mPageList.get(nPage).cellIndexList.add(i);

			if (!mCellWinMap.containsKey(i)) {
				CellWindowInfo info = new CellWindowInfo();
				info.index = i;
				info.winPos = i;
				info.player = null;
				info.isEmpty = true;

				mCellWinMap.put(i, info);
			}

		}

		// 如果选中窗口不在第一页,切换到第一页
		if (getSelectWinIndex() >= mWinCountPerPage) {
			setSelectPosition(0, true);
		}
	}

	/**
	 * Matches on pageIndex rather than list order, and returns null for a missing page. The
	 * *CurPageAsync methods iterate the result directly, so the current page must exist.
	 */
	private PageInfo getPageInfo(int nPageIndex) {
		for (PageInfo info : mPageList) {
			if (info.pageIndex == nPageIndex) {
				return info;
			}
		}

		return null;
	}

	/**
	 * 异步播放当前播放页面
	 */
	public void playCurPageAsync() {
		PageInfo info = getPageInfo(mCurPageIndex);

		PlayManager player = null;
		// Iterates window indices, so a swapped-in cell is covered only if its index belongs to
		// this page; empty cells have no player and are skipped.
		for (Integer nIndex : info.cellIndexList) {
			player = getPlayer(nIndex);
			if (player == null) {
				continue;
			}

			player.playAsync();

			if (mListener != null) {
				mListener.onStreamStartRequest(nIndex);
			}
		}
	}

	/**
	 * 停止当前播放页面
	 */
	public void stopCurPageAsync() {
		PageInfo info = getPageInfo(mCurPageIndex);

		PlayManager player = null;
		for (Integer nIndex : info.cellIndexList) {
			player = getPlayer(nIndex);
			if (player == null) {
				continue;
			}

			player.stopAsync();
		}
	}

	/**
	 * 暂停当前播放页面
	 */
	public void pauseCurPageAsync() {
		PageInfo info = getPageInfo(mCurPageIndex);

		PlayManager player = null;
		for (Integer nIndex : info.cellIndexList) {
			player = getPlayer(nIndex);
			if (player == null) {
				continue;
			}

			player.pause();
		}
	}

	/**
	 * 继续当前播放页面播放
	 */
	public void resumeCurPageAsync() {
		PageInfo info = getPageInfo(mCurPageIndex);

		PlayManager player = null;
		for (Integer nIndex : info.cellIndexList) {
			player = getPlayer(nIndex);
			if (player == null) {
				continue;
			}

			player.resume();
		}
	}

	/**
	 * 关闭所有正在播放窗口的音频
	 */
	public void closeAllAudio() {
		Set<Entry<Integer, CellWindowInfo>> entrys = mCellWinMap.entrySet();
		for (Entry<Integer, CellWindowInfo> en : entrys) {

			if (en.getValue().player != null) {
				en.getValue().player.stopAudio();
			}
		}
	}

	/**
	 * 最大化窗口的响应
	 * 
	 * @param curIndex
	 *            最大化窗口的索引
	 * @param curPage
	 *            最大化窗口的页码
	 * @param curPageCellNumber
	 *            当前分屏数
	 */
	public void onMaxWindow(int curIndex, int curPage, int curPageCellNumber) {
		// Positions, not indices, define the page here. For example, page 1 of a 4-way split
		// covers positions 4 to 7, and each one is mapped back to a window index.
		int start = curPage * curPageCellNumber;
		int end = start + curPageCellNumber;
		CellWindowInfo cellInfo = null;
		int index = 0;

		for (int i = start; i < end; i++) {

			// getWinIndexByPostion yields 0 for an unknown position, so such a position resolves
			// to window 0.
			index = getWinIndexByPostion(i);

			if (index == curIndex) {
				continue;
			}

			cellInfo = getCellInfo(index);
			if (cellInfo == null) {
				continue;
			}

			if (cellInfo.player == null) {
				continue;
			}

			// 停止其他Cell
			if (cellInfo.player.isRecording()) {
				cellInfo.player.stopRecord();
			}
			cellInfo.player.stop();
		}
	}

	/**
	 * 还原最大化窗口时的处理
	 * 
	 * @param curIndex
	 *            最大化窗口的当前索引
	 * @param curPage
	 *            最大化窗口的页码
	 * @param curPageCellNumber
	 *            当前分屏数
	 */
	public void onResumeWindow(int curIndex, int curPage, int curPageCellNumber) {
		int start = curPage * curPageCellNumber;
		int end = start + curPageCellNumber;
		CellWindowInfo cellInfo = null;
		int index = 0;

		for (int i = start; i < end; i++) {

			index = getWinIndexByPostion(i);

			if (index == curIndex) {
				continue;
			}

			cellInfo = getCellInfo(index);
			if (cellInfo == null) {
				continue;
			}

			if (cellInfo.player == null) {
				continue;
			}
			
			cellInfo.player.playAsync();		
			if (mListener != null) {
				mListener.onStreamStartRequest(index);
			}			
		}
	}

	/**
	 * 翻页
	 * 
	 * @param newPageIndex
	 *            newPage
	 * @param prePageIndex
	 *            prePage
	 * @param type
	 *            操作类型，为1或2时不处理
	 */
	public void onChangePage(int newPageIndex, int prePageIndex, int type) {
		// Types 1 and 2 are the maximize and restore values doMaxCell passes to doPageChange;
		// every other type, including the 0 that switchToPage sends, swaps the streams between the
		// two pages.
		if (type == 1 || type == 2) {
			return;
		}

		// While maximized each page is a single cell, so the page index equals the position. For
		// example, prePageIndex 5 covers only position 5, while in a 4-way split it covers
		// positions 20 to 23.
		int start = (mIsMaxCell ? 1 : mWinCountPerPage) * prePageIndex;
		int end = (mIsMaxCell ? 1 : mWinCountPerPage) * (prePageIndex + 1);

		CellWindowInfo cellInfo = null;
		int index = 0;

		for (int i = start; i < end; i++) {
			index = getWinIndexByPostion(i);

			cellInfo = getCellInfo(index);
			if (cellInfo == null) {
				continue;
			}
			if (cellInfo.player == null) {
				continue;
			}

			if (cellInfo.player.isRecording()) {
				cellInfo.player.stopRecord();
			}
			cellInfo.player.stop();
		}

		start = (mIsMaxCell ? 1 : mWinCountPerPage) * newPageIndex;
		end = (mIsMaxCell ? 1 : mWinCountPerPage) * (newPageIndex + 1);

		for (int i = start; i < end; i++) {
			index = getWinIndexByPostion(i);

			cellInfo = getCellInfo(index);
			if (cellInfo == null) {
				continue;
			}
			if (cellInfo.player == null) {
				continue;
			}

			cellInfo.player.playAsync();
			if (mListener != null) {
				mListener.onStreamStartRequest(index);
			}
		}

	}

	/**
	 * 切换分屏模式
	 * 
	 * @param newCellNumber
	 * @param newPage
	 * @param preCellNumber
	 * @param prePage
	 */
	public void onChangeSplit(int newCellNumber, int newPage, int preCellNumber,
			int prePage) {
	}

	/**
	 * 获取操作控制模式
	 * 
	 * @param mode
	 * @return 1-禁止; 0-启用
	 */
	public int getUIControlMode(int mode) {
		// Returns 1 when the control is banned. Freeze reads its flag directly, while the other
		// three flags store "allowed" and are inverted.
		switch (mode) {
		case Key_Freeze:
			return !mFreezeMode ? 0 : 1;
		case Key_BanMoving:
			return !mIsMoveMode ? 1 : 0;
		case Key_BanDragging:
			return !mIsDragMode ? 1 : 0;
		case Key_BanPageChange:
			return !mIsPageChage ? 1 : 0;
		}

		return 0;
	}

	/**
	 * 取得总页数
	 * 
	 * @return
	 */
	public int getTotalPageNumber() {
		// While maximized every cell counts as a page, so paging walks cell by cell.
		return mIsMaxCell ? mTotalCellNumber : mTotalPageNumber;
	}

	/**
	 * 取得当前页
	 * 
	 * @return
	 */
	public int getCurrentPageIndex() {
		// While maximized the page index is the selected screen position, matching
		// getTotalPageNumber.
		return mIsMaxCell ? getSelectPosition() : mCurPageIndex;
	}

	/**
	 * 取得分屏数/界面上所有可用窗口数
	 * 
	 * @return
	 */
	public int getSplitNumber() {
		return mWinCountPerPage;
	}

	/**
	 * 由窗口位置取窗口索引(或者播放器索引)
	 * 
	 * @param nPos
	 * @return
	 */
	public int getWinIndexByPostion(int nPos) {

		CellWindowInfo info = getCellInfoByPos(nPos);
		if (info != null) {
			return info.index;
		}

		// 0 doubles as the not-found result, so it cannot be told apart from a real window 0.
		return 0;
	}

	/**
	 * 由窗口索引(或者播放器索引)取窗口位置
	 * 
	 * @param nWinIndex
	 * @return
	 */
	public int getPositionByWinIndex(int nWinIndex) {

		CellWindowInfo info = getCellInfo(nWinIndex);
		if (info != null) {
			return info.winPos;
		}

		return 0;
	}

	/**
	 * 取得窗口所在页码
	 * 
	 * @param nWinIndex
	 * @return
	 */
	public int getPageIndexByWinIndex(int nWinIndex) {
		for (PageInfo info : mPageList) {
			for (Integer nIndex : info.cellIndexList) {
				// The Integer element is unboxed for the comparison. An index that is not on any
				// page also yields page 0.
				if (nIndex == nWinIndex)
					return info.pageIndex;
			}
		}

		return 0;
	}

	/**
	 * 是否最大化窗口
	 * 
	 * @return
	 */
	public boolean isMaxingCell() {
		return mIsMaxCell;
	}

	/**
	 * 获取最大化窗口序号
	 * 
	 * @return
	 */
	public int getMaxingCellWinIndex() {
		return mIsMaxCell ? mMaxCellIndex : -1;
	}

	/**
	 * 获取当前选中的窗口索引
	 * 
	 * @return
	 */
	public int getSelectWinIndex() {
		return mSelectWinIndex;
	}

	/**
	 * 窗口是否处于播放状态
	 * 
	 * @param winIndex
	 * @return
	 */
	public boolean isWinIndexPlaying(int winIndex) {
		CellWindowInfo info = getCellInfo(winIndex);
		if (info != null) {
			return info.isPlaying;
		}

		return false;
	}

	/**
	 * 当前窗口是否支持PTZ云台
	 * 
	 * @param position
	 *            窗口位置索引
	 * @return
	 */
	public boolean isPTZEnable(int position) {
		CellWindowInfo info = getCellInfoByPos(position);
		if (info != null) {
			return info.enablePtz;
		}

		return false;
	}

	/**
	 * 当前窗口的EPTZ云台是否开启
	 * 
	 * @param position
	 *            窗口位置索引
	 * @return
	 */
	public boolean isEPTZEnable(int position) {

		CellWindowInfo info = getCellInfoByPos(position);
		if (info != null) {
			return info.enableEptz;
		}

		return false;
	}

	/**
	 * 获取是否冰冻窗口
	 * 
	 * @return
	 */
	public boolean isFreezeMode() {
		return mFreezeMode;
	}

	/**
	 * 当前窗口是否无播放窗口
	 * 
	 * @param position
	 *            窗口位置索引
	 * @return
	 */
	public boolean isCellEmpty(int position) {
		CellWindowInfo info = getCellInfoByPos(position);
		if (info != null) {
			return info.isEmpty;
		}

		return true;
	}

	/**
	 * 获取工具栏文本
	 * 
	 * @param winIndex
	 *            窗口索引
	 * @return
	 */
	public String getToolbarText(int winIndex) {
		CellWindowInfo info = getCellInfo(winIndex);
		if (info != null) {
			return info.strToolbarText;
		}

		return "";
	}

	/**
	 * 双击/最大化 True:使当前cell最大化 False:还原cell
	 * 
	 * @return true:相应该次操作
	 */
	public boolean onDBClick(int position) {
		return doMaxCell(position);
	}

	/**
	 * 最大化cell窗口
	 * 
	 * @return
	 */
	public boolean onMaxWindow(int position) {
		return doMaxCell(position);
	}

	/**
	 * 最小化cell窗口
	 * 
	 * @return
	 */
	public boolean onResumeWindow(int position) {
		return doMaxCell(position);
	}

	/*
	 * 长按开始拖动窗口
	 * 
	 * @return true 相应，false 忽略
	 */
	public boolean onLongClickBegin(int position, float x, float y) {
		// 冻结、不能拖动或拖动被启用
		if (mListener.onLongClickMoveBegin(getWinIndexByPostion(position), x, y)) {
			return false;
		}

		// A drag already in progress, freeze mode or a movement ban each reject a second start.
		if (isFreezeMode() || !mIsMoveMode || mIsDragMode) {
			return false;
		}

		mIsDragMode = true;
		// The dragged cell becomes the selected one, with listeners notified through
		// setSelectWinIndex.
		setSelectWinIndex(getWinIndexByPostion(position));

		return true;
	}

	/*
	 * 移动窗口中
	 * 
	 * @return true 相应，false 忽略
	 */
	public boolean onLongClickMoving(int position, float x, float y) {
		// 是否可拖动，是否开始拖动
		if (mListener.onLongClickMoving(getWinIndexByPostion(position), x, y)) {
			return false;
		}

		return true;
	}

	/*
	 * 拖动结束
	 * 
	 * @return true 相应，false 忽略
	 */
	public boolean onLongClickMoveEnd(int position, float x, float y) {
		if (mListener.onLongClickMoveEnd(getWinIndexByPostion(position), x, y)) {
			return false;
		}

		// Only ends a drag that onLongClickBegin actually started.
		if (isFreezeMode() || !mIsMoveMode || !mIsDragMode) {
			return false;
		}

		// 重设标志
		mIsDragMode = false;

		return true;

	}

	/**
	 * 交换CELL位置
	 * 
	 * @param position
	 *            来源位置索引
	 * @param desPosition
	 *            目标位置索引
	 * @return true 成功交换,false 未交换
	 */
	public boolean doSwapCell(int position, int desPosition) {
		// Both positions must exist, because the results are dereferenced without a null check.
		CellWindowInfo moveInfo = getCellInfoByPos(position);// 移动播放器的信息
		CellWindowInfo desInfo = getCellInfoByPos(desPosition);// 目标窗口的信息

		boolean bChange = true;
		// 两个窗口都为空不都能进行移动
		if (moveInfo.isEmpty && desInfo.isEmpty) {
			bChange = false;
		} else {
			int nTempPos = moveInfo.winPos;
			moveInfo.winPos = desInfo.winPos;
			desInfo.winPos = nTempPos;
		}

		return bChange;
	}

	/**
	 * 翻前一页
	 */
	public void doPrePageTask() {
		if (isFreezeMode() || !mIsPageChage) {
			return;
		}

		if (!isPrePageExist()) {
			mListener.onNomorePage(true);
			return;
		}

		// Removes at most one trailing empty page before stepping back; the lastOne mode also
		// skips the current-page check.
		clearEmptyPage(false, true);
		switchToPage(getCurrentPageIndex() - 1, true);
	}

	// 翻页信息
	private boolean isPrePageExist() {
		return getCurrentPageIndex() != 0;
	}

	private boolean isNextPageExist() {
		// For example, with 3 pages and current page 1, 3 > 2, so a next page exists. While
		// maximized, both values count cells.
		return getTotalPageNumber() > getCurrentPageIndex() + 1;
	}

	/**
	 * 翻下一页
	 */
	public void doNextPageTask() {
		if (isFreezeMode() || !mIsPageChage) {
			return;
		}

		if (!isNextPageExist()) {
			mListener.onNomorePage(false);
			return;
		}

		switchToPage(getCurrentPageIndex() + 1, true);
	}

	/**
	 * 设置操作控制
	 * 
	 * @param mode
	 * @param data
	 */
	public void setUIControlMode(int mode, int data) {
		switch (mode) {
		case Key_Freeze:
			// data 1 means banned (or frozen). For the three ban keys, the stored flag means
			// allowed, so it is set when data is 0.
			mFreezeMode = data == 1;
			break;
		case Key_BanMoving:
			mIsMoveMode = data == 0;
			break;
		case Key_BanDragging:
			mIsDragMode = data == 0;
			break;
		case Key_BanPageChange:
			mIsPageChage = data == 0;
			break;
		}
	}

	/**
	 * 切换窗口
	 * 
	 * @param nWinCountPerPage
	 *            cell数量
	 * @return
	 */
	public boolean onPreSetSpllitWindow(int nMaxWinCount, int nWinCountPerPage) {
		if (isFreezeMode()) {
			return false;
		}

		mMaxCellNumber = nMaxWinCount;

		// The selected position is converted to a page of the new split below. For example,
		// position 6 becomes page 1 in a 4-way split and page 0 in a 9-way split.
		int nWinPos = getSelectPosition(); // 当前选中位置
		int nPage = nWinPos;

		// 退出最大化
		if (isMaxingCell()) {
			// 还原到全屏
			doMaxCell(nWinPos);
		}

		// 分屏数改变，切换页码
		if (mWinCountPerPage != nWinCountPerPage) {
			mPreWinCountPerPage = mWinCountPerPage;
			mWinCountPerPage = nWinCountPerPage;

			// 第一次打开应用进行设定
			if (mPreWinCountPerPage == 0) {
				// On the first layout the selection is ignored and page 0 is shown.
				nPage = 0;
			}

			// 切换到指定页
			mCurPageIndex = nPage / nWinCountPerPage;// 当前页

			// 重建数据
			mTotalPageNumber = (mTotalCellNumber + nWinCountPerPage - 1)
					/ nWinCountPerPage;
			mTotalPageNumber = mTotalPageNumber == 0 ? 1 : mTotalPageNumber;

			mTotalCellNumber = mTotalPageNumber * nWinCountPerPage;

			mPageList.clear();

			PageInfo pInfo = null;
			int nPageNumber = 0;
			for (int i = 0; i < mTotalCellNumber; i++) {
				nPageNumber = i / mWinCountPerPage;
				if (nPageNumber >= mPageList.size()) {
					pInfo = new PageInfo();
					pInfo.pageIndex = nPageNumber;

					mPageList.add(pInfo);
				}
				// Pages are rebuilt from index order; existing cells, with their players and
				// positions, are kept, and missing ones are created empty.
				mPageList.get(nPageNumber).cellIndexList.add(i);// 添加元素

				if (!mCellWinMap.containsKey(i)) {
					CellWindowInfo info = new CellWindowInfo();
					info.index = i;
					info.winPos = i;
					info.player = null;
					info.isEmpty = true;

					mCellWinMap.put(i, info);
				}

			}

			// 切换分屏时删除空数据，且全部删除
			clearEmptyPage(false, false);

			return true;
		}

		// Returns false when the split count is unchanged; nothing is rebuilt then, apart from
		// leaving maximize.
		return false;
	}

	/**
	 * 切屏处理
	 * 
	 * @param winNum
	 *            cellNumber
	 */
	public boolean onAfterSetSpllitWindow(int winNum) {

		if (mListener != null) {
			/**
			 * mWinCountPerPage 当前分屏数
			 * getCurrentPageIndex()当前页
			 * mPreWinCountPerPage之前分屏数
			 * mPrePageIndex之前分屏的页
			 */
			mListener.onSplitNumber(mWinCountPerPage, getCurrentPageIndex(),
					mPreWinCountPerPage, mPrePageIndex);
		}

		// Always returns true; mPrePageIndex is whatever the last page switch recorded.
		return true;
	}

	/**
	 * 切换PTZ模式
	 * 
	 * @param winIndex
	 *            窗口索引
	 * @param enable
	 * @return
	 */
	public boolean setPTZMode(int winIndex, boolean enable) {
		CellWindowInfo info = getCellInfo(winIndex);
		if (info != null) {
			info.enablePtz = enable;
			return true;
		}

		return false;
	}

	/**
	 * 切换EPTZ模式
	 * 
	 * @param winIndex
	 *            窗口索引
	 * @param enable
	 * @return
	 */
	public boolean setEPTZMode(int winIndex, boolean enable) {
		CellWindowInfo info = getCellInfo(winIndex);
		if (info != null) {
			info.enableEptz = enable;
			return true;
		}

		return false;
	}

	/**
	 * 设置冻结模式
	 * 
	 * @param enable
	 * @return
	 */
	public boolean setFreezeMode(boolean enable) {
		mFreezeMode = enable;
		return true;
	}

	/**
	 * 按钮切换页
	 * 
	 * @param curPage
	 *            当前页
	 */
	public boolean switchPage(int curPage) {
		return true;
	}

	/**
	 * 设置移动模式
	 * 
	 * @param enable
	 * @return
	 */
	public boolean setMoveMode(boolean enable) {
		mIsMoveMode = enable;
		return true;
	}

	/**
	 * 设置选中窗口的索引
	 * 
	 * @param winIndex
	 * @return
	 */
	public boolean setSelectWinIndex(int winIndex) {

		int index = mSelectWinIndex;
		mSelectWinIndex = winIndex;

		if (mListener != null) {
			mListener.onSelectWinIndexChange(mSelectWinIndex, index);
		}

		return true;
	}

	/**
	 * 设置工具栏文本
	 * 
	 * @param winIndex
	 *            窗口索引
	 * @param szText
	 *            显示文本
	 * @return
	 */
	public boolean setToolbarText(int winIndex, String szText) {
		CellWindowInfo info = getCellInfo(winIndex);
		if (info != null) {
			info.strToolbarText = szText;
			return true;
		}

		return false;
	}

	/**
	 * 设置窗口当前的播放状态
	 * 
	 * @param winIndex
	 * @param isPlaying
	 * @return
	 */
	public boolean setPlayingFlag(int winIndex, boolean isPlaying) {
		CellWindowInfo info = getCellInfo(winIndex);
		if (info != null) {
			info.isPlaying = isPlaying;
			if (isPlaying) {
				// Clearing the flag leaves isEmpty as it is, so a stopped stream still occupies
				// its cell until the player is destroyed.
				info.isEmpty = false;// 有播放流，窗口不再为空
			}

			return true;
		}

		return false;
	}

	/**
	 * 双击响应 true:使当前cell最大化 false:还原cell
	 * 
	 * @return true:相应该次操作
	 */
	private boolean doMaxCell(int position) {
		if (mFreezeMode) {
			return false;
		}

		boolean isRestore = false;
		// Captured before the toggle, because getCurrentPageIndex changes meaning once mIsMaxCell
		// flips.
		int curPage = mCurPageIndex; // 当前页
		CellWindowInfo info = getCellInfoByPos(position);
		if (info != null) {
			setSelectWinIndex(info.index);

			// Only maximizing records the cell; restoring keeps the old mMaxCellIndex.
			if (!mIsMaxCell) {
				mMaxCellIndex = info.index;
			} else {
				isRestore = true;
			}

			mIsMaxCell = !mIsMaxCell;

			// 页面变化类型：1-最大化 2-还原
			mListener.doPageChange(getCurrentPageIndex(), curPage,
					mSelectWinIndex,
					mIsMaxCell ? 1 : 2);

			// The result is the listener's answer; a frozen manager or an unknown position returns
			// false without calling it.
			return isRestore ? mListener.doResumeCell(position) : mListener
					.doMaxCell(position);
		}

		return false;
	}

	private void switchToPage(int targetPage, boolean bChangeSelect) {
		int winPos = 0;
		int newPage = 0;

		if (!isMaxingCell()) {
			winPos = getSelectPosition();
			// Keeps the same slot within the page. For example, in a 4-way split, selected
			// position 6 (offset 2) moving to page 0 selects position 2.
			int nOffPos = winPos == -1 ? 0 : getSelectPosition()
					% mWinCountPerPage;

			winPos = mWinCountPerPage * targetPage + nOffPos;

			mPrePageIndex = mCurPageIndex;
			mCurPageIndex = targetPage;

			if (bChangeSelect) {
				setSelectPosition(winPos, false);
			}

			// 页面变化类型 0: 普通翻页
			mListener.doPageChange(getCurrentPageIndex(), mPrePageIndex,
					getWinIndexByPostion(winPos), 0);

		} else {
			// 最大化时每个窗口为一页，targetPage即窗口位置
			winPos = getSelectPosition();
			newPage = targetPage;

			mPrePageIndex = mCurPageIndex;
			// In maximized mode targetPage is a position, and the grid page is derived from it so
			// that restoring lands on the right page.
			mCurPageIndex = targetPage / mWinCountPerPage;

			if (bChangeSelect) {
				setSelectPosition(newPage, false);
			}
			
			mMaxCellIndex = getWinIndexByPostion(newPage);

			// The previous selected position is reported as the old page, since each position is
			// its own page here.
			mListener.doPageChange(newPage, winPos,
					getWinIndexByPostion(newPage), 0);
		}
	}

	/**
	 * 清理空页
	 * 
	 * @param removeAll
	 *            TRUE:仅在所有窗口都为空时清理
	 * @param lastOne
	 *            TRUE:只清除最后一页
	 */
	private void clearEmptyPage(boolean removeAll, boolean lastOne) {

		// When removeAll is true, trimming happens only if no cell in the whole map holds a
		// stream.
		if (removeAll) {
			Set<Entry<Integer, CellWindowInfo>> entrys = mCellWinMap.entrySet();
			for (Entry<Integer, CellWindowInfo> en : entrys) {
				if (!en.getValue().isEmpty) {
					return;
				}
			}
		}

		while (true) {
			if (mTotalPageNumber > 1) {
				PageInfo page = getPageInfo(mTotalPageNumber - 1);
				PageInfo pagePre = getPageInfo(mTotalPageNumber - 2);

				// 是否删除空页,若前一页未满
				if (page.isDataEmpty() && !pagePre.isDataFull()) {

					// 重建数据
					mTotalPageNumber--;
					mTotalCellNumber = mTotalPageNumber * mWinCountPerPage;

					for (Integer nCellIndex : page.cellIndexList) {
						// Cells of the dropped page are removed from the map, so their indices no
						// longer resolve.
						mCellWinMap.remove(nCellIndex);
					}

					mPageList.remove(page);

					if (lastOne) {
						// Leaving here skips the current-page check below.
						break;
					}

					continue;
				}
			}

			// 当前页比最大页大,切换到第一页
			if (mCurPageIndex >= mTotalPageNumber) {
				switchToPage(0, true);
			}
			break;
		}
	}

	// 设置点击窗口的位置
	private boolean setSelectPosition(int nPos, boolean bChangePage) {

		// Positions at or beyond the cell count are ignored and return false.
		if (nPos >= mTotalCellNumber) {
			return false;
		}

		int nOldWinPos = getSelectPosition();
		int nNewPage = nPos / mWinCountPerPage;
		// Taken before the selection changes, so the page comparison uses the old selected
		// position.
		int nOldPage = nOldWinPos / mWinCountPerPage;

		setSelectWinIndex(getWinIndexByPostion(nPos));

		// 显示焦点
		mListener.doShowFocusCell(nPos);

		// 不在同一页，切换页码
		if (nNewPage != nOldPage && bChangePage) {
			// 切换页码
			switchToPage(nNewPage, false);
		}

		// 1X1不隐藏边框
		if (isMaxingCell() || mWinCountPerPage == 1) {
			return true;
		}

		PageInfo page = getPageInfo(mCurPageIndex);
		for (Integer nCellIndex : page.cellIndexList) {
			CellWindowInfo cellInfo = getCellInfo(nCellIndex);
			// Hides focus on every other cell whose index is on the current page, comparing by
			// position since cells may be swapped.
			if (cellInfo != null && cellInfo.winPos != nPos) {
				mListener.doHideFocusCell(cellInfo.winPos);
			}
		}

		return true;
	}

	private int getSelectPosition() {
		return getPositionByWinIndex(getSelectWinIndex());
	}

	private class CellWindowInfo {
		/**
		 * The stable identity and map key; it never changes after the cell is created.
		 */
		int index;// 窗口的排位
		/**
		 * Screen position; doSwapCell exchanges it between cells, and lookups by position scan for
		 * it.
		 */
		int winPos;// 窗口的所在位置(默认和当前索引相同)
		PlayManager player;// 窗口的播放器实例

		// 各种属性
		boolean enablePtz = false;
		boolean enableEptz = false;
		/**
		 * Set false by createPlayer and by setPlayingFlag(true); set true when the player is
		 * destroyed.
		 */
		boolean isEmpty = true;// 标识当前窗口是否有播放流
		boolean isPlaying = false;
		// 工具栏文本
		String strToolbarText = "";

		// 需要的窗口信息
		Map<Integer, String> btnTexts;
		Map<String, String> contents;
	}

	private class PageInfo {
		int pageIndex; // 页码
		/**
		 * Window indices of this page, in creation order.
		 */
		List<Integer> cellIndexList = new ArrayList<Integer>();

		/**
		 * 是否数据完全空
		 * 
		 * @return
		 */
		public boolean isDataEmpty() {
			// A listed index with no cell in the map counts as empty, so a page whose cells were
			// removed reads as empty.
			for (Integer cellIndex : cellIndexList) {
				CellWindowInfo info = getCellInfo(cellIndex);
				if (info != null && !info.isEmpty) {
					return false;
				}
			}

			return true;
		}

		/**
		 * 是否数据完全填满
		 * 
		 * @return
		 */
		public boolean isDataFull() {
			// A missing cell counts as unfilled. A page with no cells at all counts as both full
			// and empty.
			for (Integer cellIndex : cellIndexList) {
				CellWindowInfo info = getCellInfo(cellIndex);

				// 数据是否存在CELL未被填充
				if (info == null || info.isEmpty) {
					return false;
				}
			}

			return true;
		}
	}
}
