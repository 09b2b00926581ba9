/*
 * Lays out four children as a table with frozen headers. Child 0 is the body, 1 the left column
 * header, 2 the top row header and 3 the fixed corner. getChildAt returns null for a missing
 * index, so all four are needed in that order. dispatchTouchEvent locks each drag to one axis,
 * adds the finger's movement to slipX or slipY and requests a layout. onLayout then clamps those
 * offsets and places the headers so that each follows the body along one axis. After tracking,
 * every event is still passed on to the children.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiao.teacher.util.ScreenTools;

/**
 * custom table
 */
public class ExcelLayout extends ViewGroup {
	
	/**
	 * Scroll offsets in pixels, kept across layouts. After each onLayout they lie between a
	 * negative limit and 0.
	 */
	private int slipX = 0;
	private int slipY = 0;
	
	/**
	 * The last touch position. It is reset after every move, so each move adds only its own delta.
	 */
	float downX;
	float downY;
	
	// slip direction: TYPE_X horizontal, TYPE_Y vertical
	final int TYPE_X = 1;
	final int TYPE_Y = 2;
	int slipType;

	public ExcelLayout(Context context) {
		super(context);
		init(context);
	}

	public ExcelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExcelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
		
		// measureChild combines these specs with each child's LayoutParams, so the widths set by
		// setLayoutBlock take effect.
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
		
		// Lower bound: the scrolled edge may not pass the view's right or bottom edge. The top
		// header's width stands in for the body's width here. For example, with a 1080 view, a 180
		// left header and a 1260 top header, 1080 - 1440 = -360, so slipX is kept within [-360,
		// 0].
		slipX = Math.max(slipX, (r - l)
				- (leftView.getMeasuredWidth() + topView.getMeasuredWidth()));
		slipY = Math.max(
				slipY,
				(b - t)
						- (leftView.getMeasuredHeight() + topView
								.getMeasuredHeight()));
		
		// Upper bound 0 keeps the body from moving past its starting edge. If the content is
		// smaller than the view, the bound above is positive and this forces the offset to 0.
		slipX = Math.min(0, slipX);
		slipY = Math.min(0, slipY);
		
		// The body's origin is the header size plus the offset, so the body and the headers scroll
		// together.
		int contentX = slipX + leftView.getMeasuredWidth();
		int contentY = slipY + topView.getMeasuredHeight();
		
		// The top header moves only horizontally and stays at y 0. The left header moves only
		// vertically and stays at x 0.
		topView.layout(contentX, 0, contentX + topView.getMeasuredWidth(),
				topView.getMeasuredHeight());
		leftView.layout(0, contentY, leftView.getMeasuredWidth(), contentY
				+ leftView.getMeasuredHeight());
		contentView.layout(contentX, contentY, contentX
				+ contentView.getMeasuredWidth(), contentY
				+ contentView.getMeasuredHeight());
		// The corner is child 3 and is drawn after the others in index order, so the headers
		// sliding under it stay covered.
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
            
            // A new touch clears the axis lock, so the next drag picks its own axis.
            slipType = 0;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            
            slipType = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            int distanceX = (int) (ev.getX() - downX);
            int distanceY = (int) (ev.getY() - downY);
            
            // Before an axis is chosen, a move whose larger signed delta is exactly 0 is consumed
            // and does not reach the children. For example, dx = 0 and dy = -5 gives max 0.
            if (slipType == 0 && Math.abs(Math.max(distanceX, distanceY)) <= 0) {
                return true;
            }
            // The axis comes from the first moving event's larger absolute delta, and ties go to
            // Y. For example, dx = 3 and dy = -7 locks to Y.
            if (slipType == 0)
                if (Math.abs(distanceX) > Math.abs(distanceY))
                    slipType = TYPE_X;
                else
                    slipType = TYPE_Y;
            
            if (slipType == TYPE_X){
                // Only the locked axis accumulates. Movement on the other axis is ignored until
                // the finger lifts.
                slipX += distanceX;
            } else{
                slipY += distanceY;
            }
            
            downX = ev.getX();
            downY = ev.getY();
            
            requestLayout();
            break;
        }
        
        // Children still receive every event, including moves, so cells inside can react to taps.
        return super.dispatchTouchEvent(ev);
    }
	
	/**
	 * nubs is a count of sixths of the screen width. For example, on a 1080 screen with nubs 7,
	 * the top header and body get 1080 * 7 / 6 = 1260 and the left header and corner get 180. The
	 * multiplication happens before the integer division.
	 */
	public void setLayoutBlock(int nubs){
		View contentView = getChildAt(0);
		View leftView = getChildAt(1);
		View topView = getChildAt(2);
		View leftTopView = getChildAt(3);
		
		int width = ScreenTools.getScreenWidth(getContext());
		
		LayoutParams paramsTop = topView.getLayoutParams();
		if(paramsTop == null){
			paramsTop = new LayoutParams(width*nubs/6, LayoutParams.WRAP_CONTENT);
		}else{
			paramsTop.width = width*nubs/6;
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
			paramsContent = new LayoutParams(width*nubs/6, LayoutParams.WRAP_CONTENT);
		}else{
			paramsContent.width = width*nubs/6;
		}
		contentView.setLayoutParams(paramsContent);
	}

}
