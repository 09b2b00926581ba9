/*
 * Hosts two fragment pages in a ViewPager and keeps a two-button radio group in step with them as
 * tabs. Checking a button jumps to its page without animation, and swiping to a page checks the
 * matching button. Both paths first reset the two tabs with initState and then highlight the
 * chosen one. Page 0 is the self-check record fragment and page 1 the question-fix fragment,
 * matching radioButton1 and radioButton2. No requests are made here; of the network callbacks only
 * onFailure acts, by closing the progress dialog.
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
import com.xiao.teacher.fragment.SelfCheckQuestionFixFragment;
import com.xiao.teacher.fragment.SelfCheckRecordFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_module_selfcheck)
public class ModuleSelfCheckActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.indicator1)
    private TextView indicator1;
    @ViewInject(R.id.indicator2)
    private TextView indicator2;
    @ViewInject(R.id.radioButton1)
    private RadioButton radioButton1;
    @ViewInject(R.id.radioButton2)
    private RadioButton radioButton2;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.activity_home_edufees_viewpager)
    private ViewPager viewPager;
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("主体责任");
        // The adapter creates both fragments up front; their order must match the button order
        // that both listeners use.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resets both tabs first, so only the newly chosen one ends up highlighted.
                initState();
                switch (checkedId) {
                    case R.id.radioButton1:
                        // Passing false switches the page without the scroll animation. If the
                        // page changes, onPageSelected then checks the same button again, which
                        // fires no further change, so the two listeners do not loop.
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
        // Swiping the page checks the matching radio button and repeats the tab highlighting, so
        // the checked radio button follows the visible page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs both for swipes and for setCurrentItem calls from the radio listener;
                // repeating the highlight here covers the swipe case.
                initState();
                switch (position) {
                    case 0:
                        // Checking the button also runs onCheckedChanged, whose setCurrentItem
                        // targets the page already shown, so no second page change follows.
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

    /**
     * 点击事件
     */
    @Event(R.id.tvBack)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Static, so it holds no reference to the activity. Both fragment instances are made once, and
     * FragmentPagerAdapter calls getItem only for a page it has not yet added.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList = new ArrayList<Fragment>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            mList.clear();
            mList.add(new SelfCheckRecordFragment());
            mList.add(new SelfCheckQuestionFixFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {

            // Always 2, the number of fragments added in the constructor.
            return mList.size();
        }
    }

    /**
     * 请求数据回调
     *
     * @param type 接口api路径
     * @param code 接口返回值
     * @param msg  接口访问结果信息
     * @param data data数据
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

    }

    /**
     * 请求返回错误
     *
     * @param type
     */
    @Override
    public void onFailure(String type, HttpException error, String msg) {
        // The only network callback that does anything; onSuccess above ignores every response.
        closeProgressDialog();
    }

    /**
     * Resets both tabs to the unselected look: indicators INVISIBLE, so they keep their space, and
     * text in the thin black colour.
     */
    private void initState() {
        indicator1.setVisibility(View.INVISIBLE);
        indicator2.setVisibility(View.INVISIBLE);
        radioButton1.setTextColor(getResources().getColor(R.color.color_thin_black2));
        radioButton2.setTextColor(getResources().getColor(R.color.color_thin_black2));
    }

}
