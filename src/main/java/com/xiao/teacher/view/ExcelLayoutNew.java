/*
 * Lays out four children as a table whose body pans one axis per drag while its headers follow.
 * Child 0 is the body, 1 the left header, 2 the top header and 3 the fixed corner.
 * dispatchTouchEvent tracks the drag into slipX and slipY and requests a layout. onLayout clamps
 * those offsets and positions all four children from them. Every event is consumed here without
 * calling super, so the children receive no touches and a touch can only pan. setLayoutBlock sets
 * the top header and body to seven sixths of the screen width.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiao.teacher.util.ScreenTools;

public class ExcelLayoutNew extends ViewGroup {

	/**
	 * Pixel offsets carried between layouts. onLayout clamps them to the range from the overflow
	 * limit to 0.
	 */
	private int slipX = 0;
	private int slipY = 0;

	/**
	 * Reset after each move, so every move contributes only its own delta.
	 */
	float downX;
	float downY;

	// slip direction: TYPE_X horizontal, TYPE_Y vertical
	final int TYPE_X = 1;
	final int TYPE_Y = 2;
	int slipType;

	public ExcelLayoutNew(Context context) {
		super(context);
		init(context);
	}

	public ExcelLayoutNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExcelLayoutNew(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context mContext) {
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.makeMeasureSpec(widthMeasureSpec,
				MeasureSpec.EXACTLY);
		int heightMode = MeasureSpec.makeMeasureSpec(heightMeasureSpec,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMode, heightMode);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMode, heightMode);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View contentView = getChildAt(0);
		View leftView = getChildAt(1);
		View topView = getChildAt(2);
		View leftTopView = getChildAt(3);

		// The offset may not scroll the content past the far edge. For example, a 720 wide view
		// with a 120 left header and an 840 top header gives 720 - 960 = -240 as the lowest slipX.
		slipX = Math.max(slipX, (r - l)
				- (leftView.getMeasuredWidth() + topView.getMeasuredWidth()));
		slipY = Math.max(
				slipY,
				(b - t)
						- (leftView.getMeasuredHeight() + topView
						.getMeasuredHeight()));

		// Capping at 0 stops dragging before the start. When the content fits inside the view, it
		// also pins the offset to 0.
		slipX = Math.min(0, slipX);
		slipY = Math.min(0, slipY);

		// Headers are shifted by the same offsets, horizontally for the top header and vertically
		// for the left header.
		int contentX = slipX + leftView.getMeasuredWidth();
		int contentY = slipY + topView.getMeasuredHeight();

		topView.layout(contentX, 0, contentX + topView.getMeasuredWidth(),
				topView.getMeasuredHeight());
		leftView.layout(0, contentY, leftView.getMeasuredWidth(), contentY
				+ leftView.getMeasuredHeight());
		contentView.layout(contentX, contentY, contentX
				+ contentView.getMeasuredWidth(), contentY
				+ contentView.getMeasuredHeight());
		// The corner never moves. As child 3 it draws last in index order, covering the headers
		// scrolling beneath it.
		leftTopView.layout(0, 0, leftTopView.getMeasuredWidth(),
				leftTopView.getMeasuredHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				downX = ev.getX();
				downY = ev.getY();

				// Each new gesture chooses its axis afresh.
				slipType = 0;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:

				slipType = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				int distanceX = (int) (ev.getX() - downX);
				int distanceY = (int) (ev.getY() - downY);

				// Until an axis is locked, a move whose larger signed delta is exactly 0 returns
				// early without changing anything.
				if (slipType == 0 && Math.abs(Math.max(distanceX, distanceY)) <= 0) {
					return true;
				}
				// A larger horizontal delta locks X. A tie or a larger vertical delta locks Y.
				if (slipType == 0)
					if (Math.abs(distanceX) > Math.abs(distanceY))
						slipType = TYPE_X;
					else
						slipType = TYPE_Y;

				// Only the locked axis moves until the finger lifts.
				if (slipType == TYPE_X){
					slipX += distanceX;
				} else{
					slipY += distanceY;
				}

				downX = ev.getX();
				downY = ev.getY();

				requestLayout();
				break;
		}

		// Every event is reported handled and never forwarded, so child views cannot be clicked.
		return true;
	}

	/**
	 * For example, a 720 screen gives the top header and body 720 * 7 / 6 = 840, and the left
	 * header and corner 120.
	 */
	public void setLayoutBlock(){
		View contentView = getChildAt(0);
		View leftView = getChildAt(1);
		View topView = getChildAt(2);
		View leftTopView = getChildAt(3);

		int width = ScreenTools.getScreenWidth(getContext());

		LayoutParams paramsTop = topView.getLayoutParams();
		if(paramsTop == null){
			paramsTop = new LayoutParams(width*7/6, LayoutParams.WRAP_CONTENT);
		}else{
			paramsTop.width = width*7/6;
		}
		topView.setLayoutParams(paramsTop);

		LayoutParams paramsLeft = leftView.getLayoutParams();
		if(paramsLeft == null){
			paramsLeft = new LayoutParams(width*1/6, LayoutParams.WRAP_CONTENT);
		}else{
			paramsLeft.width = width*1/6;
		}
		leftView.setLayoutParams(paramsLeft);

		LayoutParams paramsLeftTop = leftTopView.getLayoutParams();
		if(paramsLeftTop == null){
			paramsLeftTop = new LayoutParams(width*1/6, LayoutParams.WRAP_CONTENT);
		}else{
			paramsLeftTop.width = width*1/6;
		}
		leftTopView.setLayoutParams(paramsLeftTop);

		LayoutParams paramsContent = contentView.getLayoutParams();
		if(paramsContent == null){
			paramsContent = new LayoutParams(width*7/6, LayoutParams.WRAP_CONTENT);
		}else{
			paramsContent.width = width*7/6;
		}
		contentView.setLayoutParams(paramsContent);
	}

}
