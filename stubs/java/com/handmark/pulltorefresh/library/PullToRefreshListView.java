/*
 * Small working replacement for the PullToRefresh library: a ListView that can be pulled to
 * refresh. The pull labels are the list's own header and footer rows, so the first adapter row
 * is at position 1 in item clicks, as the app's click handlers expect.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    boolean addLabelsToRefreshableView(FrameLayout header, FrameLayout footer) {
        mRefreshableView.addHeaderView(header, null, false);
        mRefreshableView.addFooterView(footer, null, false);
        return true;
    }
}
