package com.xiao.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that asks its owner whether to take a touch: while the owner says no (an item of a
 * grid inside is being dragged), the touch is left to the child.
 */
public class CustomScrollView extends ScrollView {

    private EventInterceptInterface eventInterceptInterface;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEventInterceptInterface(EventInterceptInterface eventInterceptInterface) {
        this.eventInterceptInterface = eventInterceptInterface;
    }

    private boolean dealEvent() {
        return eventInterceptInterface == null || eventInterceptInterface.isScrollViewDealEvent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dealEvent()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dealEvent()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public interface EventInterceptInterface {
        /**
         * @return true when the scroll view may handle the touch itself
         */
        boolean isScrollViewDealEvent();
    }
}
