package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.ModuleAwardActivity;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;

/**
 * The awards of a class as a pulled list: pulled up at its end it loads the next page under
 * the rows shown, pulled down at its top it loads page 1 again in their place.
 */
public class PullToRefreshListViewTest extends AppTest {

    private static final String AWARDS = "/API/teacher/tchAwardListV460.do";

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownReloadsTheFirst() throws Exception {
        data("pull_award");
        saveTeacher();
        ModuleAwardActivity awards = (ModuleAwardActivity) startModule("award");
        assertEquals("1", waitForRequest(AWARDS, 1).get("pageIndex"));
        PullToRefreshListView pulled = awards.findViewById(R.id.listview);
        ListView rows = pulled.getRefreshableView();
        assertEquals(2, rowCount(rows));

        pull(pulled, false);
        assertEquals("2", waitForRequest(AWARDS, 2).get("pageIndex"));
        assertEquals(4, rowCount(rows));

        pull(pulled, true);
        assertEquals("1", waitForRequest(AWARDS, 3).get("pageIndex"));
        assertEquals(2, rowCount(rows));
        // the list is ready for the next pull once the page is in
        pull(pulled, false);
        assertEquals("2", waitForRequest(AWARDS, 4).get("pageIndex"));
        assertEquals(4, rowCount(rows));
    }

    private static int rowCount(ListView rows) {
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * The list scrolled to its top (or its end), then a finger drags it on down from there (or up),
     * well past the mark, and lets go.
     */
    private void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshableView();
        for (int i = 0; i < 100 && list.canScrollVertically(down ? -1 : 1); i++) {
            list.scrollListBy(down ? -50 : 50);
            idle();
        }
        float density = view.getResources().getDisplayMetrics().density;
        float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        float far = 150 * density;
        float from = down ? 5 : view.getHeight() - 5;
        float sign = down ? 1 : -1;
        long t = SystemClock.uptimeMillis();
        send(view, t, t, MotionEvent.ACTION_DOWN, from);
        send(view, t, t + 50, MotionEvent.ACTION_MOVE, from + sign * (slop + 2));
        send(view, t, t + 150, MotionEvent.ACTION_MOVE, from + sign * far);
        send(view, t, t + 300, MotionEvent.ACTION_UP, from + sign * far);
    }

    private void send(PullToRefreshListView view, long down, long at, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }
}
