/*
 * Lets touch gestures that move more horizontally than vertically pass to the child views, so they
 * can scroll sideways inside this vertical ScrollView. Every other gesture is handled by
 * ScrollView's normal interception.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import org.xutils.common.util.LogUtil;

/**
 * @function 外层滚动布局，可以支持内部左右滚动
 */

public class CanHorizontalScrollView extends ScrollView {
	public CanHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public CanHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CanHorizontalScrollView(Context context) {
		super(context);

	}

	/**
	 * The down coordinates are saved on ACTION_DOWN and compared with each later move in the same
	 * gesture.
	 */
	float downY = 0, upY = 0, downX = 0, upX = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downX = ev.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			upY = ev.getY();
			upX = ev.getX();
			// The distances are measured from the down point, not from the previous move. Once the
			// total horizontal movement exceeds the vertical movement, this view stops
			// intercepting and the child keeps the event.
			if(Math.abs(upX - downX) > Math.abs(upY - downY))
				return false;
		}

		LogUtil.e("super.onInterceptTouchEvent(ev)="+super.onInterceptTouchEvent(ev));
		return super.onInterceptTouchEvent(ev);

	}

}
