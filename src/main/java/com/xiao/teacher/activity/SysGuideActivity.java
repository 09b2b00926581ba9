/*
 * Runs the first-run guide: three pages built from pairs of title and text strings, paged by a
 * ViewPager. The start button shows only on the last page; pressing it stores "new_first_login" as
 * false and opens the login screen.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown on the first run; the start button on the last page marks the guide as seen
 * ("new_first_login" false) and opens the login screen.
 */
@ContentView(R.layout.activity_guide)
public class SysGuideActivity extends BaseActivity {

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.btnStart)
    private Button btnStart;

    /**
     * Read in pairs by index, so both arrays must have the same length; the loop runs to
     * titles.length.
     */
    private final int[] titles = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};
    private final int[] texts = {R.string.guide_text_1, R.string.guide_text_2, R.string.guide_text_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<View> pages = new ArrayList<View>();
        for (int i = 0; i < titles.length; i++) {
            // Inflated without a parent because each page is added to the pager later, in
            // instantiateItem.
            View page = LayoutInflater.from(this).inflate(R.layout.item_guide_page, null);
            ((TextView) page.findViewById(R.id.tvGuideTitle)).setText(titles[i]);
            ((TextView) page.findViewById(R.id.tvGuideText)).setText(texts[i]);
            pages.add(page);
        }
        // All pages are built up front and kept, so the adapter just adds and removes those same
        // views.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned by instantiateItem is the page view itself, so identity is
                // enough to match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This fires only on a page change, so the button's state on the first page comes from the
        // layout.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the button shows only at position 2 and hides again when the
                // user swipes back.
                btnStart.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Event(R.id.btnStart)
    private void onClick(View v) {
        // The flag is stored before leaving so a later start skips the guide.
        SharedPreferenceUtil.saveBoolean(this, "new_first_login", false);
        goActivity(this, new Intent(this, SysLoginActivity.class));
    }
}
