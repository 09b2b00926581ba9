/*
 * Shows a teacher's own leave requests and the leave requests waiting for approval as two
 * swipeable pages, with a two-button tab bar above them. The tab bar and the pager mirror each
 * other: checking a tab moves the pager, and swiping checks the matching tab. Each path first
 * calls initState to clear both highlights, then highlights the selected tab. A header action
 * opens the screen for adding a new leave request, and the network callbacks only dismiss the
 * progress dialog.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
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
import com.xiao.teacher.fragment.TchLeaveApplicationFragment;
import com.xiao.teacher.fragment.TchLeaveApproveFragment;
import com.xiao.teacher.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 老师-我的请假/待批请假
 *
 */
@ContentView(R.layout.activity_module_tch_leave)
public class ModuleTchLeaveActivity extends BaseActivity {


    /**
     * Built in setFragment; it supplies the pager's pages from mList.
     */
    private MyPagerAdapter mAdapter;
    /**
     * Static, so its value is shared by every instance; both listeners set it to "0" or "1" to
     * match the selected page.
     */
    private static String flgPage = "0";
    /**
     * Page list read by MyPagerAdapter: index 0 is the application fragment and index 1 is the
     * approval fragment. The tab handlers depend on this order.
     */
    public static List<Fragment> mList = new ArrayList<Fragment>();
    /**
     * Both fragments are created with the activity and placed into mList when the adapter is
     * constructed.
     */
    private TchLeaveApplicationFragment tchApplicationFragment = new TchLeaveApplicationFragment();
    private TchLeaveApproveFragment tchApproveFragment = new TchLeaveApproveFragment();

    @ViewInject(R.id.activity_home_edufees_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.indicator1)
    private TextView indicator1;
    @ViewInject(R.id.indicator2)
    private TextView indicator2;
    @ViewInject(R.id.radioButton1)
    private RadioButton radioButton1;
    @ViewInject(R.id.radioButton2)
    private RadioButton radioButton2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setFragment uses the injected pager, radio group and indicator views, so it runs only
        // after super.onCreate.
        super.onCreate(savedInstanceState);
        setFragment();
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Ignores a rapid second tap so that only one add-leave screen is started.
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(ModuleTchLeaveActivity.this,
                            AddTeacherLeaveActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        // Both callbacks only dismiss the progress dialog and read nothing from the response.
        closeProgressDialog();
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
    }

    /**
     * Creates the adapter and wires the two listeners that keep the tab bar and the pager in step.
     */
    private void setFragment() {

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);

        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Resets both tabs first, so only the tab handled below ends up
                        // highlighted.
                        initState();

                        switch (checkedId) {
                            case R.id.radioButton1:

                                flgPage = "0";
                                // Passing false jumps straight to the page without animation. When
                                // the page changes, onPageSelected runs and checks the tab that is
                                // already checked, which does not fire this listener again.
                                viewPager.setCurrentItem(0, false);
                                indicator1.setVisibility(View.VISIBLE);
                                radioButton1.setTextColor(getResources().getColor(R.color.blue_title));
                                break;

                            case R.id.radioButton2:

                                flgPage = "1";

                                viewPager.setCurrentItem(1, false);
                                indicator2.setVisibility(View.VISIBLE);
                                radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
                                break;
                        }
                    }
                });
        // Handles swipes: the selected page checks its tab and repeats the same highlighting.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                initState();

                switch (position) {
                    case 0:
                        flgPage = "0";
                        // If this tab was not yet checked, the radio group listener runs and asks
                        // for the page that is already showing, so the two listeners do not loop.
                        radioButton1.setChecked(true);
                        indicator1.setVisibility(View.VISIBLE);
                        radioButton1.setTextColor(getResources()
                                .getColor(R.color.blue_title));
                        break;

                    case 1:
                        flgPage = "1";
                        radioButton2.setChecked(true);

                        indicator2.setVisibility(View.VISIBLE);
                        radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
                        break;
                }
            }

            // Only the final page selection matters, so scroll progress and scroll state are
            // ignored.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Hides both indicator bars and sets both tab labels to the unselected color. It runs before
     * every highlight change.
     */
    private void initState() {
        indicator1.setVisibility(View.INVISIBLE);
        indicator2.setVisibility(View.INVISIBLE);


        // 默认文字颜色设定
        radioButton1.setTextColor(getResources().getColor(
                R.color.color_thin_black2));
        radioButton2.setTextColor(getResources().getColor(
                R.color.color_thin_black2));
    }

    /**
     * Serves pages straight from the static mList, so getCount is 2 once the constructor has
     * filled it.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

            // Clearing first keeps mList at exactly two entries when the adapter is built again.
            mList.clear();
            mList.add(tchApplicationFragment);
            mList.add(tchApproveFragment);
        }

        @Override
        public Fragment getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

    }

}
