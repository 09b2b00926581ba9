/*
 * Turns a set of remote or bundled pictures into pages of a ViewPager with a matching row of
 * indicator dots. start builds both arrays, a fresh adapter and one page listener that moves the
 * focused dot, then schedules a self-repeating main-thread task that advances one page per period
 * and wraps from the last page to the first. startTimer and stopTimer only post or cancel that
 * task, and detaching the view cancels it, so a caller must call startTimer again after
 * reattachment.
 */
package com.xiao.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiao.teacher.util.ImageLoaderUtils;

/**
 * 首页轮播图: pages of pictures that switch by themselves every switchTime ms, with one indicator
 * dot per picture; a tap on a picture reports its index.
 */
public class BannerView extends ViewPager {

    /**
     * Empty arrays until start, so the timer and dot code see zero pages before start runs.
     */
    private ImageView[] pages = new ImageView[0];
    private ImageView[] dots = new ImageView[0];
    private int focusRes;
    private int normalRes;
    private int switchTime;
    private MyOnItemClickListener myOnItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.length > 1) {
                // Modulo wraps: with 3 pages, page 2 moves on to page 0. A single page never
                // moves, but the task keeps rescheduling itself.
                setCurrentItem((getCurrentItem() + 1) % pages.length, true);
            }
            handler.postDelayed(this, switchTime);
        }
    };

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        this.myOnItemClickListener = listener;
    }

    /**
     * Shows the pictures at imgUrls, or the bundled localImgs when imgUrls is null, and starts the
     * timer.
     */
    public void start(Activity activity, String[] imgUrls, int[] localImgs, int switchTime,
                      LinearLayout indicator, int focusRes, int normalRes) {
        this.switchTime = switchTime;
        this.focusRes = focusRes;
        this.normalRes = normalRes;
        // localImgs must be non-null when imgUrls is null; the count comes from whichever array is
        // used.
        int count = imgUrls != null ? imgUrls.length : localImgs.length;
        pages = new ImageView[count];
        dots = new ImageView[count];
        // Clearing the old dots lets start run again without doubling the indicator.
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            // A final copy of i is what each click listener reports.
            final int index = i;
            ImageView page = new ImageView(activity);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imgUrls != null) {
                ImageLoaderUtils.newInstance().loadImage(imgUrls[i], page);
            } else {
                page.setImageResource(localImgs[i]);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myOnItemClickListener != null) {
                        myOnItemClickListener.onItemClick(index);
                    }
                }
            });
            pages[i] = page;
            ImageView dot = new ImageView(activity);
            // The padding is in pixels, not dp.
            dot.setPadding(4, 0, 4, 0);
            indicator.addView(dot);
            dots[i] = dot;
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own keys, since instantiateItem returns the view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This drops every page listener, including ones added elsewhere, so repeated start calls
        // keep only one.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        // A new adapter starts on page 0, so the first dot is focused here.
        showDot(0);
        startTimer();
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i == position ? focusRes : normalRes);
        }
    }

    public void startTimer() {
        // Removing first keeps at most one pending advance however often this is called; a
        // switchTime of zero or less leaves the timer off.
        handler.removeCallbacks(next);
        if (switchTime > 0) {
            handler.postDelayed(next, switchTime);
        }
    }

    public void stopTimer() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
