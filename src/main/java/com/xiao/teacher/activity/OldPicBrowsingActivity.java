/*
 * Full-screen image browser that pages through the image URLs passed in the "picurl" extra, with
 * one ImageDetailFragment per page. The starting page comes from "picposition" or, after the
 * activity is recreated, from the saved state. A page-change listener keeps the "n of total"
 * indicator in step with the visible page.
 */
package com.xiao.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.view.picbrowsing.HackyViewPager;
import com.xiao.teacher.view.picbrowsing.ImageDetailFragment;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 图片浏览
 *
 */
@ContentView(R.layout.activity_pic_browsing)
public class OldPicBrowsingActivity extends BaseActivity {

	@ViewInject(R.id.tvIndicator) private TextView tvIndicator;
	@ViewInject(R.id.viewpager) private HackyViewPager viewpager;
	
	private String[] urls; // 图片地址列表
	private int position;  // 当前显示第几张图
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews(savedInstanceState);
	}

	private void initViews(Bundle savedInstanceState) {
		// A missing array leaves urls null, and the adapter then reports zero pages.
		urls = getIntent().getStringArrayExtra("picurl");
        position = getIntent().getIntExtra("picposition", 0);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(mAdapter);
		 // The indicator starts at page 1. For a nonzero start position, setCurrentItem below
		 // changes the page and fires onPageSelected, which rewrites this text.
		 CharSequence text = getString(R.string.lable1_viewpager_indicator, 1, viewpager.getAdapter().getCount());
		 tvIndicator.setText(text);
         // 更新下标
		 viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
             @Override
             public void onPageScrolled(int arg0, float arg1, int arg2) {
             }

             @Override
             public void onPageSelected(int arg0) {
            	 // arg0 is zero-based, so page index 0 of 5 shows as 1 of 5.
            	 CharSequence text = getString(R.string.lable1_viewpager_indicator, arg0 + 1, viewpager.getAdapter().getCount());
            	 tvIndicator.setText(text);
             }

             @Override
             public void onPageScrollStateChanged(int arg0) {
             }
         });
		 // Saved state takes precedence over the intent extra, so after rotation the viewer stays
		 // on the page the user had reached.
		 if (savedInstanceState != null) {
			 position = savedInstanceState.getInt("picposition");
	     }
		 viewpager.setCurrentItem(position);
	}

	/**
	 * FragmentStatePagerAdapter destroys the fragments of pages far from the current one and keeps
	 * only their saved state.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = urls[position];
            return ImageDetailFragment.newInstance(url);
        }

    }

	
	
	@Override
	public void onSuccess(String type, int TYPE, String code, String msg, JSONObject data) {
	}
	
	@Override
	public void onFailure(String type, HttpException error, String msg) {
		
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that initViews reads back.
        outState.putInt("picposition", viewpager.getCurrentItem());
    }

}
