package com.xiao.teacher.testutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xiao.teacher.view.datetimepick.WheelView;

import java.time.Duration;

/** Turns a date wheel (view.datetimepick.WheelView) as a finger does. */
public final class Wheels {

    private Wheels() {
    }

    /** The number the wheel shows on its middle line. */
    public static int value(WheelView wheel) {
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /**
     * Down, a slow drag by as many rows as it takes to bring the number to the middle line, up,
     * and the wheel left to come to rest (its listener hears of the number).
     */
    @SuppressWarnings("unchecked")
    public static void turnTo(WheelView wheel, int number) {
        int steps = wheel.getAdapter().indexOf(number) - wheel.getCurrentItem();
        wheel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float row = wheel.getMeasuredHeight() / 7f;
        float from = 3.5f * row;
        float to = from - steps * row;
        long down = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, from, 0));
        wheel.onTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.onTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 10, to, 0));
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            wheel.computeScroll();
        }
        assertEquals(number, value(wheel));
    }
}
