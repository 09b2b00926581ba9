/*
 * Hosts a two-page self-check screen with a project page and a result page, switched by tapping
 * two radio tabs or by swiping. The radio group listener moves the pager without animation, and
 * the page listener checks the matching radio button. Both call initState to reset both tabs
 * before highlighting the current one. On destroy it clears a static field in Constants so its
 * data does not outlive this screen.
 */
package com.xiao.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.constant.Constants;
import com.xiao.teacher.fragment.SelfCheckStartProjectFragment;
import com.xiao.teacher.fragment.SelfCheckStartResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_selfcheck)
public class SelfCheckActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;

    @ViewInject(R.id.radioButton1)
    private RadioButton radioButton1;

    @ViewInject(R.id.radioButton2)
    private RadioButton radioButton2;

    @ViewInject(R.id.indicator1)
    private TextView indicator1;

    @ViewInject(R.id.indicator2)
    private TextView indicator2;

    @ViewInject(R.id.activity_home_edufees_viewpager)
    private ViewPager viewPager;

    /**
     * Holds the two page fragments: index 0 is the project page and 1 the result page, matching
     * radioButton1 and radioButton2.
     */
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("自查");

        // 初始化ViewPager
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);

        // Also runs when a swipe checks a button through onPageSelected; setCurrentItem then
        // targets the page already shown.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                initState();
                switch (checkedId) {
                    case R.id.radioButton1:
                        // false switches the page without the scroll animation.
                        viewPager.setCurrentItem(0, false);
                        indicator1.setVisibility(View.VISIBLE);
                        radioButton1.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                    case R.id.radioButton2:
                        viewPager.setCurrentItem(1, false);
                        indicator2.setVisibility(View.VISIBLE);
                        radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                    default:
                        break;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This updates the tab's look and keeps the checked radio button in step with the page.
                initState();
                switch (position) {
                    case 0:
                        // If this button is already checked, the group sees no change and its
                        // listener does not run again.
                        radioButton1.setChecked(true);
                        indicator1.setVisibility(View.VISIBLE);
                        radioButton1.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                    case 1:
                        radioButton2.setChecked(true);
                        indicator2.setVisibility(View.VISIBLE);
                        radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared static state; clearing it here keeps a later visit from seeing values left by
        // this one.
        Constants.selfCheckProjectSubmitBean = null;
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This screen sends no request, so there is nothing to handle.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
    }

    /**
     * Hides both indicators and greys both labels, so only the tab highlighted next stays marked.
     */
    private void initState() {
        indicator1.setVisibility(View.INVISIBLE);
        indicator2.setVisibility(View.INVISIBLE);
        radioButton1.setTextColor(getResources().getColor(R.color.color_thin_black2));
        radioButton2.setTextColor(getResources().getColor(R.color.color_thin_black2));
    }

    /**
     * Static, so it keeps no reference to the activity; the two fragments are created once in the
     * constructor, and getItem returns those same instances.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mList = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            mList.clear();
            mList.add(new SelfCheckStartProjectFragment());
            mList.add(new SelfCheckStartResultFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            // Always 2, the two fragments added in the constructor.
            return mList.size();
        }
    }
}
