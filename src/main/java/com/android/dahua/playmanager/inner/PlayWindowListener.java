/*
 * Receives player and window-gesture callbacks from the cell-window layer and passes them on to
 * three optional client listeners (PTZ, media play, operation) and to the owning PlayManager. Raw
 * player result codes are translated into play statuses by a helper chosen from the window's
 * camera type. The handler arms a 20-second timeout when a stream start is requested, keyed by
 * window index + 1. Played, disconnect, finish and terminal-result callbacks cancel it; if it
 * fires, the media listener gets a timeout status. Play time is reported in seconds, worked out
 * differently for mp4 files, cloud recordings and other sources.
 */
package com.android.dahua.playmanager.inner;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.android.dahua.playmanager.IMediaPlayListener;
import com.android.dahua.playmanager.IOperationListener;
import com.android.dahua.playmanager.IPTZListener;
import com.android.dahua.playmanager.PlayManager;
import com.mm.Api.CloudCamera;
import com.mm.Api.DHHlsCamera;
import com.mm.Api.DPSPBCamera;
import com.mm.Api.DPSRTCamera;
import com.mm.Api.FileCamera;
import com.mm.Api.RTSPCamera;
import com.mm.Api.Time;
import com.mm.uc.BaseWindowListener;
import com.mm.uc.CellWindow;
import com.mm.uc.IWindowListener;

public class PlayWindowListener extends BaseWindowListener implements IWindowListener{

	/**
	 * Log tag for most log calls here; the TS-detection logs in onPlayerTime use their own tag.
	 */
	private static final String CLASS_LABEL = "LiveWindowListener";
	private IPTZListener mIPTZListener = null;
	private IMediaPlayListener mIMediaPlayListener = null;
	private IOperationListener mIOperationListener = null;
	private PlayManager mOwner = null;
	public PlayWindowListener(PlayManager owner) {
		mOwner = owner;
	}

	/**
	 * After this the listener callbacks and every handler-guarded step are skipped, and reSetState
	 * and reSetAllState do nothing. Timeout messages already queued are not removed here, so call
	 * reSetAllState first to cancel them while the handler is still referenced.
	 */
	public void uninit(){
		mIPTZListener = null;
		mIMediaPlayListener = null;
		mIOperationListener = null;
		handler = null;
	}
	
	/**
	 * Cancels the pending timeout of one window only; window 0 is queued under what 1.
	 */
	public void reSetState(int index){
		if (handler != null) {
			handler.removeMessages(index + 1);
		}
	}
	/**
	 * Passing null removes every pending message and callback on the handler, so timeouts of all
	 * windows are cancelled.
	 */
	public void reSetAllState(){
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	// message what = window index + 1; fires when a stream request times out
	private Handler handler = new Handler(){
		// Reverses the index + 1 key, so what 3 is reported as window 2 with eStatusTimeOut.
		// Handler() binds to the Looper of the thread that constructs this listener, so the
		// timeout callback runs on that thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mIMediaPlayListener != null) {
				mIMediaPlayListener.onPlayeStatusCallback(msg.what - 1, IMediaPlayListener.PlayStatusType.eStatusTimeOut);
			}
		}
	};
	public void setOnPTZListener(IPTZListener cr) {
		mIPTZListener = cr;
	}

	public void setOnMediaPlayListener(IMediaPlayListener cr) {
		mIMediaPlayListener = cr;
	}

	public void setOnOperationListener(IOperationListener cr){
		mIOperationListener =cr;
	}

	/**
	 * Reports only when a media listener is set and the window has channel info with a camera
	 * param. RTSP cameras go through RtspUtil, DPS live and playback cameras through DssUtil, and
	 * cloud and HLS cameras through HlsUtil. Any other camera type keeps eStatusUnknow. The
	 * owner's showPlayStop also depends on the media listener being set.
	 */
	@Override
	public void onPlayerResult(int nWinIndex, int nResult, int nPlayerType) {
		Log.e(CLASS_LABEL,"onPlayerResult---" + nWinIndex +"code:---"+nResult);
		if(mIMediaPlayListener != null) {
			IMediaPlayListener.PlayStatusType eStatus = IMediaPlayListener.PlayStatusType.eStatusUnknow;
			WindowChannelInfo info = mOwner.getWindowChannelInfo(nWinIndex);
			if(info != null && info.getCameraParam() != null) {
				if(info.getCameraParam() instanceof RTSPCamera) {
					eStatus = RtspUtil.changePlayStatus(nResult);
				}else if(info.getCameraParam() instanceof DPSRTCamera || info.getCameraParam() instanceof DPSPBCamera){
					eStatus = DssUtil.changePlayStatus(nResult);
				}else if(info.getCameraParam() instanceof CloudCamera || info.getCameraParam() instanceof DHHlsCamera){
					eStatus = HlsUtil.changePlayStatus(nResult);
				}
				// These four terminal statuses cancel the window's pending timeout, so a timeout
				// is not reported after the failure. Every other status leaves the timeout armed.
				if (eStatus == IMediaPlayListener.PlayStatusType.eNetworkaAbort||
						eStatus == IMediaPlayListener.PlayStatusType.ePlayFailed||
						eStatus == IMediaPlayListener.PlayStatusType.ePlayEnd||
						eStatus == IMediaPlayListener.PlayStatusType.eBadFile) {
					if(handler!=null)handler.removeMessages(nWinIndex + 1);
				}
				mIMediaPlayListener.onPlayeStatusCallback(nWinIndex, eStatus);
			
				if (mOwner != null) {
					mOwner.showPlayStop(nWinIndex, eStatus);
				}
			}
		}
		
	}

	/**
	 * Arms a 20,000 ms timeout for this window. A second request before it is cancelled queues
	 * another message with the same what; removeMessages later clears all of them at once.
	 */
	@Override
	public void onStreamStartRequest(int nWinIndex) {
		Log.e(CLASS_LABEL,"onStreamStartRequest---" + nWinIndex);
		if(handler!=null){
			handler.sendEmptyMessageDelayed(nWinIndex+1, 1000*20);
		}
		if(mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nWinIndex, IMediaPlayListener.PlayStatusType.eStreamStartRequest);
		}
		
		if(mOwner != null) {
			mOwner.showPlayRequest(nWinIndex);
		}
	}
	/**
	 * Cancels the timeout first so it cannot fire after playback starts. The listener is then
	 * notified, the owner updates its UI, and the window is marked as both played and playing.
	 */
	@Override
	public void onStreamPlayed(int nWinIndex) {
		super.onStreamPlayed(nWinIndex);
		Log.e(CLASS_LABEL,"onStreamPlayed---" + nWinIndex);
		if(handler!=null)handler.removeMessages(nWinIndex + 1);
		if(mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nWinIndex, IMediaPlayListener.PlayStatusType.eStreamPlayed);
		}
		
		if(mOwner != null) {
			mOwner.showStreamPlayed(nWinIndex);
		}
		if (mOwner != null) {
			mOwner.setPlayed(nWinIndex, true);
		}
		if (mOwner != null) {
			mOwner.setPlaying(nWinIndex, true);
		}
	}

	/**
	 * Cancels the timeout and reports eNetworkaAbort to the listener and to the owner's stop
	 * display.
	 */
	@Override
	public void onNetworkDisconnected(int nWinIndex) {
		super.onNetworkDisconnected(nWinIndex);
		Log.e(CLASS_LABEL, "onNetworkDisconnected"+nWinIndex);
		if(handler!=null)handler.removeMessages(nWinIndex + 1);
		if(mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nWinIndex, IMediaPlayListener.PlayStatusType.eNetworkaAbort);
		}
		if(mOwner != null) {
			mOwner.showPlayStop(nWinIndex, IMediaPlayListener.PlayStatusType.eNetworkaAbort);
		}
	}

	/**
	 * Begin, moving and end of a window drag are passed to the operation listener unchanged.
	 */
	@Override
	public void onMoveWindowBegin(int nWinIndex) {
		Log.e(CLASS_LABEL, "onMoveWindowBegin"+nWinIndex);
		super.onMoveWindowBegin(nWinIndex);
		if(mIOperationListener != null){
			mIOperationListener.onMoveWindowBegin(nWinIndex);
		}
	}

	@Override
	public void onMovingWindow(int nWinIndex, float curX, float curY) {
		Log.e(CLASS_LABEL, "onMovingWindow"+nWinIndex+"x:"+curX+"y:"+curY);
		super.onMovingWindow(nWinIndex, curX, curY);
		if(mIOperationListener != null){
			mIOperationListener.onMovingWindow(nWinIndex, curX, curY);
		}
	}

	/**
	 * Returns the operation listener's answer, or false when no listener is set.
	 */
	@Override
	public boolean onMoveWindowEnd(int nWinIndex, float curX,float curY) {
		Log.e(CLASS_LABEL, "onMoveWindowEnd"+nWinIndex+"x:"+curX+"y:"+curY);
		super.onMoveWindowEnd(nWinIndex, curX, curY);
		boolean ret = false;
		if(mIOperationListener != null){
			ret = mIOperationListener.onMoveWindowEnd(nWinIndex,curX,curY);
		}
		return ret;
	}

	/**
	 * 当前选中窗口改变
	 * @param nNewWinIndex 新选中窗口索引
	 * @param nOldWinIndex 原选中窗口索引
	 */
	@Override
	public void onSelectWinIndexChange(int nNewWinIndex, int nOldWinIndex) {
		super.onSelectWinIndexChange(nNewWinIndex, nOldWinIndex);
		Log.e(CLASS_LABEL, "oldWinIndex:---"+nOldWinIndex + "---newWinIndex:"+nNewWinIndex);
		// Re-selecting the already selected window is not forwarded.
		if(nNewWinIndex!=nOldWinIndex){
			if(mIOperationListener != null){
				mIOperationListener.onSelectWinIndexChange(nNewWinIndex, nOldWinIndex);
			}
		}
	}

	/**
	 * 窗口被选中
	 * @param nWinIndex 选中窗口索引
	 */
	@Override
	public void onWindowSelected(int nWinIndex) {
		super.onWindowSelected(nWinIndex);
		Log.e(CLASS_LABEL, "onWindowSelected"+nWinIndex);
		if(mIOperationListener != null){
			mIOperationListener.onWindowSelected(nWinIndex);
		}
	}

	/**
	 * 取消当前窗口选中状态
	 * @param nWinIndex 取消的窗口索引
	 */
	@Override
	public void onWindowUnSelected(int nWinIndex) {
		super.onWindowUnSelected(nWinIndex);
	}

	/**
	 * 窗口最大化
	 * @param nWinIndex 窗口索引
	 * @param nPrePage 大屏前一页
	 * @param nPrePageCellNumber 大屏前一页的窗口按分割数
	 */
	@Override
	public void onMaximineWindowSize(int nWinIndex, int nPrePage, int nPrePageCellNumber) {
		super.onMaximineWindowSize(nWinIndex, nPrePage, nPrePageCellNumber);
	}

	/**
	 * 窗口缩小回复
	 * @param nWinIndex 窗口索引
	 * @param nCurPage 回复当前页
	 * @param nCurPageCellNumber 回复当前页的窗口按分割数
	 */
	@Override
	public void onResumeWindowSize(int nWinIndex, int nCurPage, int nCurPageCellNumber) {
		super.onResumeWindowSize(nWinIndex, nCurPage, nCurPageCellNumber);
	}

	/**
	 * 没有更多页时回调
	 * @param bFirstPage true表示是首页，false表示是尾页
	 */
	@Override
	public void onNoMorePage(boolean bFirstPage) {
		super.onNoMorePage(bFirstPage);
	}
	/**
	 * 当前页改变
	 * @param nCurPage 改变后的当前页
	 * @param nPrePage 原 当前页
	 */
	@Override
	public void onPageChange(int nCurPage, int nPrePage, int nType){
		super.onPageChange(nCurPage, nPrePage, nType);
		Log.e(CLASS_LABEL, "onPageChange---prePage:"+nPrePage +"---newPage:"+nCurPage);
		// The owner renders the new page before the operation listener hears of the change.
		mOwner.showRanderCurPage(nCurPage, nPrePage, nType);
		if(mIOperationListener != null){
			mIOperationListener.onPageChange(nCurPage,nPrePage,nType);
		}
	}

	/**
	 * 交换两个窗口
	 * @param nMoveWinIndex [in]移动窗口索引
	 * @param nDesWinIndex [in]目的窗口索引
	 */
	@Override
	public void onSwapCell(int nMoveWinIndex, int nDesWinIndex) {
		super.onSwapCell(nMoveWinIndex, nDesWinIndex);
	}

	/**
	 * callback is Windows Double Click.
	 * @return  if you need taken place (return true).
	 */
	@Override
	public boolean onWindowDBClick(int nWinIndex,int nCellNumber) {
		// The operation listener's return value is ignored; the result comes from the base class.
		Log.e(CLASS_LABEL, "onWindowDBClick---nWinIndex:"+nWinIndex);
		if(mIOperationListener != null){
			mIOperationListener.onWindowDBClick(nWinIndex,nCellNumber);
		}
		return super.onWindowDBClick(nWinIndex,nCellNumber);
	}

	/**
	 * 窗口长按开始
	 */
	@Override
	public boolean onWindowLongPressBegin(int nWinIndex, Direction em) {
		Log.e(CLASS_LABEL,"onWindowLongPressBegin"+nWinIndex);
		// Long-press begin and end send the same PTZ direction for this window. The third flag is
		// false at begin and true at end, and the fourth flag is true in both.
		if(mIPTZListener != null) {
			mIPTZListener.onPTZControl(nWinIndex, direction2Ptz(em), false, true);
		}
		return super.onWindowLongPressBegin(nWinIndex, em);
	}

	/**
	 * 窗口长按结束
	 */
	@Override
	public boolean onWindowLongPressEnd(int nWinIndex, Direction em) {
		Log.e(CLASS_LABEL,"onWindowLongPressEnd"+nWinIndex);
		if(mIPTZListener != null) {
			mIPTZListener.onPTZControl(nWinIndex, direction2Ptz(em), true, true);
		}
		return super.onWindowLongPressEnd(nWinIndex, em);
	}
	
	/**
	 * 窗口被长按
	 */
	@Override
	public boolean onWindowLongPressed(int nWinIndex){
		Log.e(CLASS_LABEL,"onWindowLongPressed"+nWinIndex);
		return super.onWindowLongPressed(nWinIndex);
	}

	/**
	 * 窗口长按中
	 */
	@Override
	public boolean onWindowLongPressing(int nWinIndex, Direction em) {
		Log.e(CLASS_LABEL,"onWindowLongPressing"+nWinIndex);
		return super.onWindowLongPressing(nWinIndex, em);
	}

	/**
	 * 控制工具条按键回调
	 */
	@Override
	public void onControlClick(int nWinIndex, ControlType type) {
		super.onControlClick(nWinIndex, type);
		Log.e(CLASS_LABEL, "onControlClick"+nWinIndex);
		if(mIOperationListener != null) {
			mIOperationListener.onControlClick(nWinIndex,type);
		}
	}

	/**
	 * 分割数改变时回调
	 * @param nCurCellNumber 分割数改变后窗口分割数
	 * @param nCurPage 分割数改变后当前页
	 * @param nPreCellNumber 分割数改变前窗口分割数
	 * @param nPrePage 分割数改变前当前页
	 */
	@Override
	public void onSplitNumber(int nCurCellNumber, int nCurPage, int nPreCellNumber, int nPrePage) {
		super.onSplitNumber(nCurCellNumber, nCurPage, nPreCellNumber, nPrePage);
		Log.e(CLASS_LABEL, "onSplitNumber---prePage:"+nPrePage +"---newPage:"+nCurPage);
		Log.e(CLASS_LABEL, "onSplitNumber---nPreCellNumber:"+nPreCellNumber +"---nCurCellNumber"+nCurCellNumber);
		if(mIOperationListener != null) {
			mIOperationListener.onSplitNumber(nCurCellNumber, nCurPage, nPreCellNumber, nPrePage);
		}
	}

	/**
	 * 窗口开始滑动回调事件
	 * @param em 滑动手势
	 */
	@Override
	public void onSlippingBegin(Direction em) {
		Log.e(CLASS_LABEL,"onSlippingBegin"+em.toString());
		super.onSlippingBegin(em);
		
		// Unlike the long-press path, slides use window index -1 and a fourth flag of false.
		if(mIPTZListener != null) {
			//将Action Down事件转换为ptz回调
			mIPTZListener.onPTZControl(-1, direction2Ptz(em), false, false);
		}
	}

	/**
	 * 窗口滑动结束回调事件
	 * @param em 滑动手势
	 */
	@Override
	public void onSlippingEnd(Direction em) {
		Log.e(CLASS_LABEL,"onSlippingEnd"+em.toString());
		super.onSlippingEnd(em);
		if(mIPTZListener != null) {
			//将Action Up事件转换为ptz回调
			mIPTZListener.onPTZControl(-1, direction2Ptz(em), true, false);
		}
	}

	/**
	 * 数字缩放开始回调事件
	 */
	@Override
	public void onEZoomBegin(int nWinIndex) {
		Log.e(CLASS_LABEL, "onEZoomBegin");
		super.onEZoomBegin(nWinIndex);
	}

	/**
	 * 数字缩放回调事件
	 */
	@Override
	public void onEZooming(int nWinIndex, float scale) {
		Log.e(CLASS_LABEL, "onEZooming"+scale);
		super.onEZooming(nWinIndex, scale);
	}

	/**
	 * 数字缩放回调事件结束
	 */
	@Override
	public void onEZoomEnd(int nWinIndex) {
		Log.e(CLASS_LABEL, "onEZoomEnd");
		super.onEZoomEnd(nWinIndex);
	}


	/**
	 * 光学变倍开始回调事件
	 */
	@Override
	public void onPTZZoomBegin(int nWinIndex) {
		Log.e(CLASS_LABEL,"onPTZZoomBegin");
		super.onPTZZoomBegin(nWinIndex);
		if(mIPTZListener != null) {
			// Zoom begin and zooming use the deFault operation. Begin passes scale 0 and zooming
			// passes the live scale.
			mIPTZListener.onPTZZooming(nWinIndex,0,IPTZListener.PtzOperation.deFault,IPTZListener.PtzZoomState.zoomBegin);
		}
	}

	/**
	 * 光学变倍缩放回调事件
	 */
	@Override
	public void onPTZZooming(int nWinIndex, float scale) {
		Log.e(CLASS_LABEL,"onPTZZooming"+scale);
		super.onPTZZooming(nWinIndex, scale);
		if(mIPTZListener != null) {
			mIPTZListener.onPTZZooming(nWinIndex, scale, IPTZListener.PtzOperation.deFault, IPTZListener.PtzZoomState.zooming);
		}
	}

	/**
	 * 光学变倍回调事件结束
	 */
	@Override
	public void onPTZZoomEnd(int nWinIndex, ZoomType type) {
		Log.e(CLASS_LABEL,"onPTZZoomEnd"+type.toString());
		super.onPTZZoomEnd(nWinIndex, type);
		// End reports the zoom direction with scale 0. ZoomType values other than ZOOM_IN and
		// ZOOM_OUT report nothing.
		switch (type) {
		case ZOOM_IN:
			if(mIPTZListener != null) {
				mIPTZListener.onPTZZooming(nWinIndex, 0, IPTZListener.PtzOperation.zoomin, IPTZListener.PtzZoomState.zoomEnd);
			}
			break;
		case ZOOM_OUT:
			if(mIPTZListener != null) {
				mIPTZListener.onPTZZooming(nWinIndex, 0, IPTZListener.PtzOperation.zoomout, IPTZListener.PtzZoomState.zoomEnd);
			}
			break;
		default:
			break;	
		}
	}

	/**
	 * Maps the eight gesture directions to PTZ operations and returns null for any other
	 * Direction. That null is passed straight on to onPTZControl.
	 */
	private IPTZListener.PtzOperation direction2Ptz(Direction em) {
		IPTZListener.PtzOperation ptzOperation = null;
		switch (em) {
		case Up:
			ptzOperation = IPTZListener.PtzOperation.up;
			break;
		case Down:
			ptzOperation = IPTZListener.PtzOperation.down;
			break;
		case Left:
			ptzOperation = IPTZListener.PtzOperation.left;
			break;
		case Right:
			ptzOperation = IPTZListener.PtzOperation.right;
			break;
		case Left_up:
			ptzOperation = IPTZListener.PtzOperation.leftUp;
			break;
		case Left_down:
			ptzOperation = IPTZListener.PtzOperation.leftDown;
			break;
		case Right_up:
			ptzOperation = IPTZListener.PtzOperation.rightUp;
			break;
		case Right_down:
			ptzOperation = IPTZListener.PtzOperation.rightDown;
			break;
		default:
			break;
		}
		return ptzOperation;
	}

	/**
	 * Same mapping as the switch in onPTZZoomEnd, giving null for any other ZoomType.
	 */
	private IPTZListener.PtzOperation zoomToPtz(ZoomType type) {
		IPTZListener.PtzOperation ptzOperation = null;
		switch (type) {
		case ZOOM_IN:
			ptzOperation = IPTZListener.PtzOperation.zoomin;
			break;
		case ZOOM_OUT:
			ptzOperation = IPTZListener.PtzOperation.zoomout;
			break;
		default:
			break;
		}
		return ptzOperation;
	}

	// surface创建回调事件
	@Override
	public void onSurfaceCreated(CellWindow cellWindow, int nWinIndex) {
		super.onSurfaceCreated(cellWindow, nWinIndex);
	}

	// surface改变回调事件
	@Override
	public void onSurfaceChanged(CellWindow cellWindow, int nWinIndex) {
		super.onSurfaceChanged(cellWindow, nWinIndex);
	}

	// 窗口滑动开始
	@Override
	public boolean onTranslateBegin(int nWinIndex) {
		// Returns true whatever the base class does; onTranslateEnd does the same.
		super.onTranslateBegin(nWinIndex);
		return true;
	}

	// 窗口滑动中
	@Override
	public void onTranslate(int nWinIndex, float diffX, float diffY) {
		super.onTranslate(nWinIndex, diffX, diffY);
	}

	// 窗口滑动结束
	@Override
	public boolean onTranslateEnd(int nWinIndex) {
		super.onTranslateEnd(nWinIndex);
		return true;
	}
	
	// 窗口方向改变
	@Override
	public boolean onDirectionEvent(Direction dic) {
		return super.onDirectionEvent(dic);
	}
	@Override
	public boolean onEvent(EventType eventCode, String param1, String parem2) {
		return super.onEvent(eventCode, param1, parem2);
	}
	@Override
	public void onReceiveData(int nWinIndex, int len) {
	}
	@Override
	public void onReceiveData(int nWinIndex, byte[] data, int len) {
		super.onReceiveData(nWinIndex, data, len);
	}
	@Override
	public void onPlayReady(int nWinIndex) {
		super.onPlayReady(nWinIndex);
	}
	@Override
	public boolean onFlingMoveing(int nWinIndex, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY,
			 Direction em) {
		return super.onFlingMoveing(nWinIndex, e1, e2, velocityX, velocityY, em);
	}
	@Override
	public boolean onScrollMoveing(int nWinIndex, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
			 Direction em) {
		return super.onScrollMoveing(nWinIndex, e1, e2, distanceX, distanceY, em);
	}
	@Override
	public boolean onTouch(int nWinIndex, MotionEvent ev) {
		return super.onTouch(nWinIndex, ev);
	}
	/**
	 * The time source is chosen by camera type. An mp4 FileCamera whose stored start time is above
	 * 0 reports nNumSteps / 1000, so 45,000 steps gives 45. A FileCamera without that start time
	 * falls through to the last branch. Cloud recordings use the derived time below, and anything
	 * else reports sysTime in seconds.
	 */
	@Override
	public void onPlayerTime(int nWinIndex, Time sysTime, int nNumSteps) {
		super.onPlayerTime(nWinIndex, sysTime, nNumSteps);
		if (mIMediaPlayListener != null) {
			WindowChannelInfo info = mOwner.getWindowChannelInfo(nWinIndex);
			if(info != null && info.getCameraParam() != null){
				if(info.getCameraParam() instanceof FileCamera && info.getMp4StartTime() > 0) {
					// 主要针对mp4
					mIMediaPlayListener.onPlayTime(nWinIndex, nNumSteps / 1000);
				}else if (info.getCameraParam() instanceof CloudCamera) {
					// 主要针对云存储
					CloudCamera camera = (CloudCamera) info.getCameraParam();
					// The first callback after the flag is set decides TS or not, once. If sysTime
					// is more than 150 s from the record start, the stream counts as TS and the
					// current step count becomes the base. For example, start 1000 and sysTime
					// 1200 differ by 200, so it is TS.
					if(info.isFirstPlayResult()){
						if(Math.abs(sysTime.toSeconds() - info.getRecordStartTime()) > 60 * 2 + 30) {
							info.setBaseStamp(nNumSteps);
							// abs > 150 则为ts流
							info.setTsFlow(true);
							Log.e("isTsFlow", "true");
						}else{
							info.setTsFlow(false);
							Log.e("isTsFlow", "false");
						}
						info.setFirstPlayResult(false);
					}

					long currentTime = 0;
					// For TS streams, time = record start + elapsed steps / 1000. For example,
					// start 1000, base 5000 and steps 65,000 give 1060.
					if(info.isTsFlow()){
						currentTime = info.getRecordStartTime() + (nNumSteps - info.getBaseStamp()) / 1000;
					}else{
						currentTime = sysTime.toSeconds();
					}

					// At or past the record end, each callback reports ePlayEnd instead of a time.
					if (currentTime < info.getRecordEndTime()){
						mIMediaPlayListener.onPlayTime(nWinIndex, currentTime);
					} else {
						//回放结束
						mIMediaPlayListener.onPlayeStatusCallback(nWinIndex,IMediaPlayListener.PlayStatusType.ePlayEnd);
					}
				}
				else {
					//直播与m3u8
					mIMediaPlayListener.onPlayTime(nWinIndex, sysTime.toSeconds());
				}
			}
		}
	}
	@Override
	public void onFrameLost(int nWinIndex) {
	}
	@Override
	public void onResolutionChanged(int nWinIndex, int nWidth, int nHeight) {
	}
	/**
	 * Start and end are forwarded in seconds whenever a media listener is set. A FileCamera whose
	 * path contains "mp4" in any case, such as "clip.MP4", also stores the start time. A stored
	 * start above 0 selects the mp4 branch of onPlayerTime.
	 */
	@Override
	public void onFileTime(int nWinIndex, Time startTime, Time endTime) {
		super.onFileTime(nWinIndex, startTime, endTime);
		if (mIMediaPlayListener != null) {
			mIMediaPlayListener.onFileTime(nWinIndex, startTime.toSeconds(), endTime.toSeconds());
		}
		WindowChannelInfo info = mOwner.getWindowChannelInfo(nWinIndex);
		if(info != null && info.getCameraParam() != null) {
			if (info.getCameraParam() instanceof FileCamera) {
				FileCamera camera = (FileCamera) info.getCameraParam();
				String filePath = camera.getFileCameraParam().getFilePath();
				if(filePath.toLowerCase().contains("mp4")){
					// mp4
					info.setMp4StartTime(startTime.toSeconds());
				}
			}
		}
	}
	@Override
	public void onPlayFinished(int nIndex) {
		super.onPlayFinished(nIndex);
		// Cancels the timeout before reporting ePlayEnd.
		if(handler!=null)handler.removeMessages(nIndex + 1);
		if(mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nIndex, IMediaPlayListener.PlayStatusType.ePlayEnd);
		}
	}
	@Override
	public void onBadFile(int nIndex) {
		super.onBadFile(nIndex);
		// Reports eBadFile without touching a pending timeout, unlike the eBadFile path in
		// onPlayerResult.
		if(mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nIndex, IMediaPlayListener.PlayStatusType.eBadFile);
		}
	}
	@Override
	public void onRecordStop(int nWinIndex, int nErrorID) {
	}
	@Override
	public void onPlayerTimeAndStamp(int nWinIndex, String sysTime, long nNumSteps, long nStamp) {
		super.onPlayerTimeAndStamp(nWinIndex, sysTime, nNumSteps, nStamp);
		// Channel info may be absent for this window. Progress is then not stored.
		WindowChannelInfo info = mOwner.getWindowChannelInfo(nWinIndex);
		if(info != null) info.setCurrentProgress(nNumSteps);
		// The listener is notified even when channel info was absent. Only nNumSteps is passed on;
		// sysTime and nStamp are not.
		if(mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayerTimeAndStamp(nWinIndex, nNumSteps);
		}
	}

}
