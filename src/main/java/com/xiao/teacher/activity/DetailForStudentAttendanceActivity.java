/*
 * Shows the detail of one attendance check, with students split into arrived and unarrived pages.
 * onCreate reads checkId from the intent and then requests the detail; the reply goes through
 * onSuccess, dataDeal and setViews, which fill the header and build a two-page ViewPager. A
 * two-button RadioGroup acts as tabs: onCheckedChanged moves the pager, and onPageSelected checks
 * the matching button, so both paths share the resetState styling. checkId and the two student
 * lists are public static, so other classes can read them without a reference to this activity.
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

@ContentView(R.layout.activity_attendance_detail)
public class DetailForStudentAttendanceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Tab text colours: index 0 is the unselected colour and index 1 the selected colour, used by
     * resetState and the two selection handlers.
     */
    private static final int[] radioColor = new int[]{
            R.color.color_thin_black1, R.color.color_btn_skyblue
    };
    /**
     * Set in initViews from the "checkId" extra before the request is sent, because
     * getAttendanceDetail builds its parameters from it.
     */
    public static String checkId;
    /**
     * Starts as an empty list in initViews and is replaced in setViews by the list parsed from the
     * reply.
     */
    public static List<AttendanceDetailChild> mListArrived;
    public static List<AttendanceDetailChild> mListUnarrived;

    /**
     * Routing key passed to dataDeal for the detail reply; it is the only case dataDeal handles.
     */
    private static final int TYPE0 = 0;
    private String url_attendancedetail = "/API/teacher/checkDetailV460.do";

    /**
     * Holds the pages in tab order: index 0 is arrived and index 1 is unarrived, matching radio0
     * and radio1.
     */
    private List<Fragment> mListFragments;
    private FragmentPagerAdapter mAdapter;
    private AttendanceDetail item;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvTeacher)
    private TextView tvTeacher;
    @ViewInject(R.id.tvType)
    private TextView tvType;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.ivFlagBlue0)
    private ImageView ivFlagBlue0;
    @ViewInject(R.id.ivFlagBlue1)
    private ImageView ivFlagBlue1;
    @ViewInject(R.id.radio0)
    private RadioButton radio0;
    @ViewInject(R.id.radio1)
    private RadioButton radio1;
    @ViewInject(R.id.radiogroup)
    private RadioGroup radiogroup;

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        getAttendanceDetail();
    }

    private void initViews() {
        // Must run before getAttendanceDetail, which sends this value as the request parameter.
        checkId = getIntent().getStringExtra("checkId");
        mListArrived = new ArrayList<>();
        mListUnarrived = new ArrayList<>();
        mListFragments = new ArrayList<>();

        tvTitle.setText(getString(R.string.title_attendance_detail));

        radiogroup.setOnCheckedChangeListener(this);
    }

    private void getAttendanceDetail() {
        // Registers this activity to receive onSuccess and onFailure for the request sent below.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.attendancedetail(checkId);
        netUtils.httpRequest(this, url_attendancedetail, list);
    }

    @Event(R.id.tvBack)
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
        // A code of "1" marks a successful reply; any other code shows the server's msg as a
        // toast.
        if (code.equals("1")) {
            // Compares the endpoint path so only this request's reply is parsed as attendance
            // detail.
            if (type.equals(url_attendancedetail))
                dataDeal(TYPE0, data);
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        // Only closes the dialog, so the screen keeps its empty header and has no pages.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                // The bean is built from the nested "chkDetail" object, not from data itself; if
                // parsing gives null, nothing on screen changes.
                JSONObject chkDetail = data.optJSONObject("chkDetail");
                item = GsonTools.gson2Bean(chkDetail.toString(), AttendanceDetail.class);
                if (item != null)
                    setViews();

                break;
        }
    }

    private void setViews() {
        tvTeacher.setText(item.getTeacherName());
        tvType.setText(item.getCheckType());
        tvTime.setText(item.getCheckTime());

        // Replaces the static references instead of filling the lists created in initViews, so
        // readers must use the static fields after this point.
        mListArrived = item.getArrivalList();
        mListUnarrived = item.getNonArrivalList();

        // Each tab label is the server's statistics string, not a count computed here.
        radio0.setText(item.getStatisticsAvl());
        radio1.setText(item.getStatisticsNavl());

        // The add order fixes the page index: arrived is page 0 and unarrived is page 1.
        mListFragments.add(new AttendanceArrivedFragment());
        mListFragments.add(new AttendanceUnarrivedFragment());
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        viewpager.setOnPageChangeListener(this);

        // Checking radio0 fires onCheckedChanged, which styles tab 0 and shows page 0, so the
        // first tab starts highlighted.
        radio0.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Clears both tabs first so only one stays highlighted. For example, tapping radio1 greys
        // both tabs and hides both flags, then turns radio1 blue, shows ivFlagBlue1 and moves to
        // page 1.
        resetState();
        switch (id) {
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

    private void resetState() {
        radio0.setTextColor(getResources().getColor(radioColor[0]));
        radio1.setTextColor(getResources().getColor(radioColor[0]));
        ivFlagBlue0.setVisibility(View.INVISIBLE);
        ivFlagBlue1.setVisibility(View.INVISIBLE);
    }

    /**
     * An inner class, so it reads the outer mListFragments directly. It is created only after both
     * fragments are added, so getCount returns 2.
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
        public Fragment getItem(int position) {
            return mListFragments.get(position);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int id) {
        // The swipe path also checks the matching radio button, so it follows the visible page.
        resetState();
        // id is the page index, which matches the order the fragments were added in setViews.
        switch (id) {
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

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
