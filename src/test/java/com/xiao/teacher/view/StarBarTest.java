package com.xiao.teacher.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The stars of a moral-education or quality question, which count whole stars: a touch
 * anywhere in a star, or in the gap after it, gives that star's number; a touch before the first
 * gives none; the mark reported is the one shown.
 */
public class StarBarTest extends AppTest {

    @Test
    public void aTouchGivesTheWholeStarItIsIn() {
        // as the question pages set it up
        StarBar bar = new StarBar(app);
        bar.setIntegerMark(true);
        bar.setStarCount(5);
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        List<Float> heard = new ArrayList<>();
        bar.setOnStarChangeListener(heard::add);
        float density = app.getResources().getDisplayMetrics().density;
        float star = 28 * density, step = 36 * density;

        tap(bar, step + 1);                 // the left edge of the 2nd star
        assertEquals(2f, bar.getStarMark(), 0);
        tap(bar, 3 * step + star * 0.9f);   // near the right edge of the 4th
        assertEquals(4f, bar.getStarMark(), 0);
        tap(bar, 2 * step + star + 2);      // the gap after the 3rd
        assertEquals(3f, bar.getStarMark(), 0);
        tap(bar, bar.getWidth() + 50);      // past the last star
        assertEquals(5f, bar.getStarMark(), 0);
        tap(bar, -5);                       // before the first
        assertEquals(0f, bar.getStarMark(), 0);
        tap(bar, -5);
        assertEquals(java.util.Arrays.asList(2f, 4f, 3f, 5f, 0f), heard);
    }

    private static void tap(StarBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, 10, 0));
    }
}
