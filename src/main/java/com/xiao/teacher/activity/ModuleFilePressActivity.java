/*
 * Runs the file-printing screen: a ViewPager of fragment tabs, kept in sync with a radio-button
 * strip. Whether the third (distribute) tab appears depends on the flag returned by the
 * print-permission request. onCreate registers with EventBus and sends that request. On success
 * dataDeal stores the flag in the static rule, builds the adapter and wires the two-way tab
 * listeners. EventBus messages from the fragments later switch tabs by name.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.eventBean.EventPressRefreshBean;
import com.xiao.teacher.fragment.FilePressApplicationFragment;
import com.xiao.teacher.fragment.FilePressApproveFragment;
import com.xiao.teacher.fragment.FilePressDistributeFragment;
import com.xiao.teacher.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 模块：文件印刷
 */
@ContentView(R.layout.activity_module_file_press)
public class ModuleFilePressActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;//标题
    @ViewInject(R.id.ll_filePress_all)
    private LinearLayout ll_filePress_all;

    @ViewInject(R.id.activity_home_edufees_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton1)
    private RadioButton radioButton1;
    @ViewInject(R.id.radioButton2)
    private RadioButton radioButton2;
    @ViewInject(R.id.radioButton3)
    private RadioButton radioButton3;

    @ViewInject(R.id.indicator1)
    private TextView indicator1;
    @ViewInject(R.id.indicator2)
    private TextView indicator2;
    @ViewInject(R.id.indicator3)
    private TextView indicator3;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    private MyPagerAdapter mAdapter; //适配器
    /**
     * The path is both the request target and the key onSuccess compares to pick the response
     * handler.
     */
    private String url_selRule = "/API/teacher/toPrintV460.do";//获取权限
    /**
     * Static so the static nested MyPagerAdapter can read it. Being static, the value also carries
     * over to later instances of this activity until the next response overwrites it.
     */
    public static String rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("文件印刷");
        tvText.setText("添加");
        // Registered here and unregistered in onDestroy, so messageEventFragment receives
        // tab-switch events only while this activity exists.
        EventBus.getDefault().register(this);
        getSelRule();
    }

    @Event({R.id.tvText, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText://添加
                Intent intent = new Intent(ModuleFilePressActivity.this, AddFilePressActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // The "添加" button is shown only after a successful response and hidden on a failed code or
        // network failure.
        if (code.equals("1")) {
            tvText.setVisibility(View.VISIBLE);
            if (type.equals(url_selRule)) {
                dataDeal(0, data);
            }
        } else {
            tvText.setVisibility(View.GONE);
            CommonUtil.StartToast(ModuleFilePressActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        tvText.setVisibility(View.GONE);
        CommonUtil.StartToast(ModuleFilePressActivity.this, "获取人员身份信息失败");
    }

    /**
     * 初始化状态
     **/
    private void initState() {
        // Clears every tab highlight before one is set again. indicator3 is INVISIBLE when rule is
        // "1" so the third slot keeps its space, and GONE otherwise so it takes none.
        indicator1.setVisibility(View.INVISIBLE);
        indicator2.setVisibility(View.INVISIBLE);
        if ("1".equals(rule)) {
            indicator3.setVisibility(View.INVISIBLE);
        } else {
            indicator3.setVisibility(View.GONE);
        }
        radioButton1.setTextColor(getResources().getColor(R.color.color_thin_black2));
        radioButton2.setTextColor(getResources().getColor(R.color.color_thin_black2));
        radioButton3.setTextColor(getResources().getColor(R.color.color_thin_black2));
    }

    /**
     * 消息处理
     **/
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0://文件印刷权限
                ll_filePress_all.setVisibility(View.VISIBLE);
                // Read from the response's "flag"; a missing field yields an empty string, which
                // takes the else branch here.
                rule = data.optString("flag");
                if ("0".equals(rule)) {
                    indicator3.setVisibility(View.GONE);
                    radioButton3.setVisibility(View.GONE);
                } else {
                    indicator3.setVisibility(View.INVISIBLE);
                    radioButton3.setVisibility(View.VISIBLE);
                }
                // The adapter is created only after rule is assigned, because its constructor
                // reads rule to decide whether to add the third fragment.
                mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(mAdapter);


                // Tapping a radio button moves the pager; the boolean false switches pages without
                // the smooth-scroll animation.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId 表示点击的按钮的id
                        initState();
                        switch (checkedId) {
                            case R.id.radioButton1: {
                                viewPager.setCurrentItem(0, false);
                                indicator1.setVisibility(View.VISIBLE);
                                radioButton1.setTextColor(getResources().getColor(R.color.blue_title));
                            }
                            break;
                            case R.id.radioButton2: {
                                viewPager.setCurrentItem(1, false);
                                indicator2.setVisibility(View.VISIBLE);
                                radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
                            }
                            break;
                            case R.id.radioButton3: {
                                viewPager.setCurrentItem(2, false);
                                indicator3.setVisibility(View.VISIBLE);
                                radioButton3.setTextColor(getResources().getColor(R.color.blue_title));
                            }
                            break;
                        }
                    }
                });
                // Swiping the pager checks the matching radio button and highlights it. Page
                // indexes 0, 1 and 2 correspond to radioButton1, 2 and 3.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        initState();
                        switch (i) {
                            case 0: {
                                radioButton1.setChecked(true);
                                indicator1.setVisibility(View.VISIBLE);
                                radioButton1.setTextColor(getResources().getColor(R.color.blue_title));

                            }
                            break;
                            case 1: {
                                radioButton2.setChecked(true);
                                indicator2.setVisibility(View.VISIBLE);
                                radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
                            }
                            break;
                            case 2: {
                                radioButton3.setChecked(true);
                                indicator3.setVisibility(View.VISIBLE);
                                radioButton3.setTextColor(getResources().getColor(R.color.blue_title));

                            }
                            break;
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 请求文件印刷权限
     */
    private void getSelRule() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.toPrint();
        netUtils.httpRequest(this, url_selRule, list);
    }

    /**
     * 获取刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventFragment(EventPressRefreshBean event) {
        // Fragments post these strings to bring a given tab forward. Each branch repeats the same
        // reset-then-highlight steps used by the listeners.
        if ("refreshApplication".equals(event.getRefresh())) {
            initState();
            viewPager.setCurrentItem(0, false);
            indicator1.setVisibility(View.VISIBLE);
            radioButton1.setTextColor(getResources().getColor(R.color.blue_title));
        }
        if ("refreshApprove".equals(event.getRefresh())) {
            initState();
            viewPager.setCurrentItem(1, false);
            indicator2.setVisibility(View.VISIBLE);
            radioButton2.setTextColor(getResources().getColor(R.color.blue_title));
        }
        if ("refreshDist".equals(event.getRefresh())) {
            initState();
            viewPager.setCurrentItem(2, false);
            indicator3.setVisibility(View.VISIBLE);
            radioButton3.setTextColor(getResources().getColor(R.color.blue_title));
        }
    }

    /**
     * viewpager的适配器
     **/
    private static class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Order matters: index 0 is application, 1 is approve and 2 is distribute, matching the
         * radio buttons and the setCurrentItem indexes used above.
         */
        private List<Fragment> mList = new ArrayList<Fragment>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            mList.clear();
            mList.add(new FilePressApplicationFragment());
            mList.add(new FilePressApproveFragment());
            // The distribute page is added only when rule is exactly "1", so getCount is 3 in that
            // case and 2 otherwise.
            if ("1".equals(rule)) {
                mList.add(new FilePressDistributeFragment());
            }

        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
