/*
 * Hosts the two leave pages, approval and application, as fragments switched by a two-button radio
 * group. initViews reuses fragments the fragment manager already holds under their class-name
 * tags, otherwise creates them, and shows the approval page first. onCheckedChanged hides the page
 * at titleTabIndex, adds the chosen page on its first use, shows it and records it as current. The
 * static teacherTabIndex holds the selected tab and is reset to 0 on every create.
 */
package com.xiao.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.fragment.LeaveTeacherApplyFragment;
import com.xiao.teacher.fragment.LeaveTeacherApproveFragment;
import com.xiao.teacher.util.CommonUtil;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 模块 - 请假
 */
@ContentView(R.layout.activity_main_leave)
public class ModuleTeacherLeaveActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tradio0)
    private RadioButton tradio0;
    @ViewInject(R.id.tradio1)
    private RadioButton tradio1;
    @ViewInject(R.id.tradiogroup)
    private RadioGroup tradiogroup;
    /**
     * Index 0 is the approval page and 1 the application page, matching tradio0 and tradio1.
     */
    private BaseFragment[] mFragments;

    /**
     * Static, so the value is shared by every instance of this activity; initViews resets it to 0.
     */
    public static int teacherTabIndex = 0;// 标题标签下标
    /**
     * Index of the page now visible, kept so the next switch knows which one to hide.
     */
    private int titleTabIndex = 0;

    private LeaveTeacherApplyFragment mApplyFragment;
    private LeaveTeacherApproveFragment mApproveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        teacherTabIndex = 0;
        titleTabIndex = 0;

        tvText.setText(getString(R.string.btn_teacher_leave));
        tvTitle.setText(getString(R.string.title_fragment_teacherleave));
        tradiogroup.setOnCheckedChangeListener(this);

        // Looking fragments up by tag lets a recreated activity reuse ones already attached
        // instead of adding duplicates.
        mApplyFragment = (LeaveTeacherApplyFragment) getSupportFragmentManager()
                .findFragmentByTag(LeaveTeacherApplyFragment.class.getName());
        if (mApplyFragment == null) {
            mApplyFragment = new LeaveTeacherApplyFragment();
        }
        mApproveFragment = (LeaveTeacherApproveFragment) getSupportFragmentManager()
                .findFragmentByTag(LeaveTeacherApproveFragment.class.getName());
        if (mApproveFragment == null) {
            mApproveFragment = new LeaveTeacherApproveFragment();
        }

        mFragments = new BaseFragment[]{mApproveFragment, mApplyFragment};
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // An application page attached by an earlier instance is hidden so only the approval page
        // is visible at start, matching index 0.
        if (mApplyFragment.isAdded()) {
            trx.hide(mApplyFragment);
        }
        if (!mApproveFragment.isAdded()) {
            trx.add(R.id.fragment_container, mApproveFragment, LeaveTeacherApproveFragment.class.getName());
        }
        trx.show(mApproveFragment).commit();
    }

    /**
     * The third id has no case in the switch below, so clicks on it do nothing.
     */
    @Event({R.id.tvText, R.id.tvBack, 2131624174})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Only the launch of the add screen is guarded against fast repeated taps; back is
                // not.
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(this, AddTeacherLeaveActivity.class));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
        // For any other radio group the index stays unchanged, so the transaction below re-shows
        // the current page.
        switch (rg.getId()) {
            case R.id.tradiogroup:
                switch (checkedId) {
                    case R.id.tradio0:
                        teacherTabIndex = 0;
                        break;
                    case R.id.tradio1:
                        teacherTabIndex = 1;
                        break;
                }
                break;
        }

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // If the same tab is checked again, the page is hidden and then shown in one transaction
        // and ends visible.
        trx.hide(mFragments[titleTabIndex]);
        if (!mFragments[teacherTabIndex].isAdded()) {
            trx.add(R.id.fragment_container, mFragments[teacherTabIndex],
                    mFragments[teacherTabIndex].getClass().getName());
        }
        trx.show(mFragments[teacherTabIndex]).commit();
        // Recorded after the commit so the next switch hides this page.
        titleTabIndex = teacherTabIndex;
    }

    /**
     * No requests are made here, so both network callbacks are left empty.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
    }

}
