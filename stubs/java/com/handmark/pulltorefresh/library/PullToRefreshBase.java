/*
 * Small working replacement for the PullToRefresh library (com.handmark.pulltorefresh):
 * a vertical LinearLayout that holds a refreshable view between a header and a footer label.
 * Dragging down at the top (or up at the bottom), as the Mode permits, shows the label; released
 * past a threshold it starts refreshing and calls the listener; onRefreshComplete ends it.
 * Written from what this app calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout that stacks a header label, a content frame holding the refreshable view
 * and a footer label, or lets a subclass put the labels inside its view. Vertical drags at a
 * resting end, as the Mode allows, grow a label by half the finger travel; released past 60dp,
 * they start a refresh and call the listener. Unlike the library, which draws animated loading
 * layouts with an arrow or a spinner, this stub shows only a plain text label with fixed Chinese
 * text and never scrolls itself.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY and a PULL_UP_TO_REFRESH alias; this
         * stub has neither, so code that names them does not compile.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;
        /** Older name of PULL_FROM_START. */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        boolean fromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean fromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2;

    T mRefreshableView;
    final FrameLayout mContent;
    final FrameLayout mHeaderFrame, mFooterFrame;
    private final TextView mHeaderLabel, mFooterLabel;
    private final int mTouchSlop, mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private int mState = IDLE;
    private boolean mPullFromStart;
    private float mDownY;
    private boolean mBuilt;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderFrame = new FrameLayout(context);
        mFooterFrame = new FrameLayout(context);
        mHeaderLabel = newLabel(context, mHeaderFrame);
        mFooterLabel = newLabel(context, mFooterFrame);
        mRefreshableView = createRefreshableView(context, attrs);
        // The inner view was built from the same attributes: it must not share this view's id.
        mRefreshableView.setId(View.NO_ID);
        mContent = new FrameLayout(context);
        mContent.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean labelsInside = addLabelsToRefreshableView(mHeaderFrame, mFooterFrame);
        if (!labelsInside) {
            super.addView(mHeaderFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        super.addView(mContent, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (!labelsInside) {
            super.addView(mFooterFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mBuilt = true;
    }

    private static TextView newLabel(Context context, FrameLayout frame) {
        TextView label = new TextView(context);
        label.setGravity(android.view.Gravity.CENTER);
        label.setVisibility(View.GONE);
        frame.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** A subclass may place the labels inside its view (as list header and footer rows). */
    boolean addLabelsToRefreshableView(FrameLayout header, FrameLayout footer) {
        return false;
    }

    /** Children given in a layout go into the refreshable view (e.g. the ScrollView's content). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mBuilt) {
            super.addView(child, index, params);
        } else {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    public void onRefreshComplete() {
        mState = IDLE;
        showLabel(mHeaderLabel, null, 0);
        showLabel(mFooterLabel, null, 0);
    }

    private void showLabel(TextView label, String text, int height) {
        if (text == null) {
            label.setVisibility(View.GONE);
            return;
        }
        label.setText(text);
        label.getLayoutParams().height = height;
        label.setVisibility(View.VISIBLE);
        label.requestLayout();
    }

    /** Starts a pull when the finger has moved past the slop toward an end the view rests at. */
    private boolean startPull(float dy) {
        if (dy > mTouchSlop && mMode.fromStart() && !mRefreshableView.canScrollVertically(-1)) {
            mPullFromStart = true;
        } else if (dy < -mTouchSlop && mMode.fromEnd() && !mRefreshableView.canScrollVertically(1)) {
            mPullFromStart = false;
        } else {
            return false;
        }
        mState = PULLING;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mState == REFRESHING) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mState = IDLE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mState == IDLE) {
            startPull(ev.getY() - mDownY);
        }
        return mState == PULLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mState == REFRESHING) {
            return false;
        }
        float pulled = Math.abs(ev.getY() - mDownY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mState = IDLE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE && !startPull(ev.getY() - mDownY)) {
                    return true;
                }
                boolean past = pulled >= mThreshold;
                if (mPullFromStart) {
                    showLabel(mHeaderLabel, past ? "松开刷新" : "下拉刷新", (int) Math.min(pulled, 2 * mThreshold));
                } else {
                    showLabel(mFooterLabel, past ? "松开加载" : "上拉加载更多", (int) Math.min(pulled, 2 * mThreshold));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULLING && ev.getAction() == MotionEvent.ACTION_UP && pulled >= mThreshold) {
                    refresh();
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return false;
    }

    private void refresh() {
        mState = REFRESHING;
        if (mPullFromStart) {
            showLabel(mHeaderLabel, "正在刷新...", mThreshold);
        } else {
            showLabel(mFooterLabel, "正在加载...", mThreshold);
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        } else if (mListener2 != null) {
            if (mPullFromStart) {
                mListener2.onPullDownToRefresh(this);
            } else {
                mListener2.onPullUpToRefresh(this);
            }
        }
    }
}
