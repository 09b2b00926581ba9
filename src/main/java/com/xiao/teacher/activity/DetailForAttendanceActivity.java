/*
 * Loads one attendance check by the checkId from the intent, shows its teacher, type and time, and
 * pages between arrived and not-arrived fragments. After the response, setViews fills the static
 * arrived and not-arrived lists and builds the two fragments. It then checks the first tab. The
 * radio group and the ViewPager drive each other. Picking a tab moves the pager, and swiping
 * checks the matching tab. Both paths reset the highlights first.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AttendanceDetail;
import com.xiao.teacher.bean.AttendanceDetailChild;
import com.xiao.teacher.fragment.AttendanceArrivedFragment;
import com.xiao.teacher.fragment.AttendanceUnarrivedFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 考勤详情界面
 */
@ContentView(R.layout.activity_attendance_detail)
public class DetailForAttendanceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener {
    /**
     * Detail request path, also the type that onSuccess matches to route the response.
     */
    private String url_attendancedetail = "/API/teacher/checkDetailV460.do";
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTeacher)
    private TextView tvTeacher;
    @ViewInject(R.id.tvType)
    private TextView tvType;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.radiogroup)
    private RadioGroup radiogroup;
    @ViewInject(R.id.radio0)
    private RadioButton radio0;
    @ViewInject(R.id.ivFlagBlue0)
    private ImageView ivFlagBlue0;
    @ViewInject(R.id.radio1)
    private RadioButton radio1;
    @ViewInject(R.id.ivFlagBlue1)
    private ImageView ivFlagBlue1;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    /**
     * Static, so each new instance overwrites it and it outlives the activity.
     */
    public static String checkId;                      //考勤的id
    // 选项的颜色值：未选中、选中
    private final static int[] radioColor = new int[]{R.color.color_thin_black1, R.color.color_btn_skyblue};

    private AttendanceDetail item;

    /**
     * The empty lists made in initViews hold until setViews replaces them with the lists from the
     * response.
     */
    public static List<AttendanceDetailChild> mListArrived;
    public static List<AttendanceDetailChild> mListUnarrived;
    private List<Fragment> mListFragments;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getAttendanceDetail();
    }

    /**
     * Creates the lists and the listener before the request is sent, so setViews can add
     * fragments.
     */
    private void initViews() {
        checkId = getIntent().getStringExtra("checkId");

        mListArrived = new ArrayList<>();
        mListUnarrived = new ArrayList<>();
        mListFragments = new ArrayList<>();
        tvTitle.setText(getString(R.string.title_attendance_detail));
        radiogroup.setOnCheckedChangeListener(this);
    }


    private void getAttendanceDetail() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.attendancedetail(checkId);
        netUtils.httpRequest(this, url_attendancedetail, list);
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_attendancedetail)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    /**
     * Only closes the progress dialog; no message is shown on failure.
     */
    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // The check data sits under the "chkDetail" key rather than at the top level.
                JSONObject chkDetail= data.optJSONObject("chkDetail");
                item = GsonTools.gson2Bean(chkDetail.toString(), AttendanceDetail.class);
                if (item != null) {

                    setViews();
                }

                break;
        }
    }

    /**
     * One call adds two pages, one for arrived and one for not arrived, matching radio0 and
     * radio1.
     */
    private void setViews() {
        tvTeacher.setText(item.getTeacherName());
        tvType.setText(item.getCheckType());
        tvTime.setText(item.getCheckTime());

        mListArrived = item.getArrivalList();
        mListUnarrived = item.getNonArrivalList();
        radio0.setText(item.getStatisticsAvl());
        radio1.setText(item.getStatisticsNavl());
        mListFragments.add(new AttendanceArrivedFragment());
        mListFragments.add(new AttendanceUnarrivedFragment());

        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        viewpager.setOnPageChangeListener(this);
        // Checking radio0 after the adapter is set fires onCheckedChanged, which highlights the
        // first tab and shows page 0.
        radio0.setChecked(true);
    }

    /**
     * Clears both tabs, then highlights the checked one and moves the pager to its page: radio0 to
     * page 0, radio1 to page 1.
     */
    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkedId) {
        //全部重新设置状态
        resetState();
        switch (checkedId) {
            case R.id.radio0:
                radio0.setTextColor(getResources().getColor(radioColor[1]));
                ivFlagBlue0.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.radio1:
                radio1.setTextColor(getResources().getColor(radioColor[1]));
                ivFlagBlue1.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
                break;
        }
    }

    //将选项的状态重置
    private void resetState() {
        radio0.setTextColor(getResources().getColor(radioColor[0]));
        radio1.setTextColor(getResources().getColor(radioColor[0]));

        ivFlagBlue0.setVisibility(View.INVISIBLE);
        ivFlagBlue1.setVisibility(View.INVISIBLE);

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Runs when the user swipes. setChecked fires onCheckedChanged for a tab that was not yet
     * checked, and that handler's setCurrentItem targets the page already shown.
     */
    @Override
    public void onPageSelected(int position) {
        resetState();
        switch (position) {
            case 0:
                radio0.setChecked(true);
                radio0.setTextColor(getResources().getColor(radioColor[1]));
                ivFlagBlue0.setVisibility(View.VISIBLE);
                break;
            case 1:
                radio1.setChecked(true);
                radio1.setTextColor(getResources().getColor(radioColor[1]));
                ivFlagBlue1.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Serves the fragments from mListFragments by index, so the page count follows that list's
     * size.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mListFragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return mListFragments.get(arg0);
        }


    }

}
