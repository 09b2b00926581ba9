/*
 * Hosts two switchable tabs of LED notices: one for notices awaiting the teacher's approval and
 * one for the teacher's own requests. Each tab is a fragment in the same container. On open it
 * registers for EventBus and requests tab info. Only that response adds the first fragment,
 * selects the approval tab, and sets the unread dots and isApproval. Tab taps hide the current
 * fragment and show the chosen one, adding it on first use. EventBus messages later update the
 * dots, and returning from the add screen with the matching result code refreshes the visible tab.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.EventMessageBean;
import com.xiao.teacher.fragment.LEDNoticeApplyFragment;
import com.xiao.teacher.fragment.LEDNoticeApproveFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * LED 通知
 */
@ContentView(R.layout.activity_led_notice_home)
public class ModuleLEDNoticeActivity extends BaseActivity {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.layoutBottomAdd)
    private LinearLayout layoutBottomAdd;
    @ViewInject(R.id.tvAddNotice)
    private TextView tvAddNotice;

    /**
     * Unread dots for each tab; INVISIBLE rather than GONE keeps their layout space when hidden.
     */
    @ViewInject(R.id.unread_my_approve)
    private ImageView unread_my_approve;
    @ViewInject(R.id.unread_my_apply)
    private ImageView unread_my_apply;

    // Fragment Object
    private LEDNoticeApproveFragment mApproveFragment;    // 待我审核
    private LEDNoticeApplyFragment mApplyFragment;    // 申请

    /**
     * mFragments and mTabs are indexed alike, 0 for approval and 1 for apply, so one tab index
     * selects both.
     */
    private BaseFragment[] mFragments;
    private Button[] mTabs;

    /**
     * Index of the fragment shown now; onTabClicked compares it with titleTabIndex to decide
     * whether to switch.
     */
    public  int currentTabIndex;    //当前碎片的索引
    public static int titleTabIndex; // 顶部选择栏的索引 0-待我审核；1-申请

    private String url_myLEDNoticeTab = "/API/teacher/myLEDNoticeTabV460.do";
    /**
     * Taken from the tab response and passed to the add screen. It is static so other classes can
     * read it, and is reset to "" each time the views are built.
     */
    public static String isApproval;

    /**
     * Request code for the add screen, and also the result code that screen must return to trigger
     * a refresh.
     */
    private static final int AddLEDNotice = 10087;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are built and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initViews();

        getEntrance();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getEntrance() {
        netUtils.setResponseListener(this);
        // The progress dialog is closed on both success and failure.
        showProgressDialog();
        ContentValues list = mApiImpl.myLEDNoticeTab();
        netUtils.httpRequest(this, url_myLEDNoticeTab, list);
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_module_led_notice));

        mApproveFragment = new LEDNoticeApproveFragment();
        mApplyFragment = new LEDNoticeApplyFragment();

        mFragments = new BaseFragment[]{mApproveFragment, mApplyFragment};
        // 顶部栏两个按钮
        mTabs = new Button[2];
        mTabs[0] = (Button) findViewById(R.id.btn_my_approve);
        mTabs[1] = (Button) findViewById(R.id.btn_my_apply);

        // Until the tab response arrives, the add screen receives this empty value if opened.
        isApproval = "";
    }

    @Event({R.id.tvBack, R.id.tvAddNotice})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvAddNotice:
                Intent intent = new Intent(ModuleLEDNoticeActivity.this, AddLEDNoticeActivity.class);
                intent.putExtra("isApproval", isApproval);
                startActivityForResult(intent, AddLEDNotice);
                break;

        }
    }

    // 顶部栏切换事件（通知）
    public void onTabClicked(View view) {
        // LED 通知
        switch (view.getId()) {
            case R.id.btn_my_approve:
                titleTabIndex = 0;
                break;
            case R.id.btn_my_apply:
                titleTabIndex = 1;
                break;
        }
        LogUtil.e("onTabClicked-->" + titleTabIndex);
        // Tapping the tab already shown changes nothing. Going from 0 to 1 hides the approval
        // fragment, adds the apply fragment on first use, shows it, swaps the selected state and
        // colours of the two buttons, then stores 1.
        if (currentTabIndex != titleTabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            // 隐藏前一碎片
            trx.hide(mFragments[currentTabIndex]);
            // 添加当前碎片
            if (!mFragments[titleTabIndex].isAdded()) {
                trx.add(R.id.fragment_container, mFragments[titleTabIndex]);
            }
            trx.show(mFragments[titleTabIndex]).commit();
            // 置顶部栏颜色（选中push）
            mTabs[currentTabIndex].setSelected(false);
            mTabs[currentTabIndex].setTextColor(getResources().getColor(R.color.color_thin_black1));
            mTabs[titleTabIndex].setSelected(true);
            mTabs[titleTabIndex].setTextColor(getResources().getColor(R.color.color_thin_blue));

            currentTabIndex = titleTabIndex;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChooseList(EventMessageBean bean) {
        // Only FLAG_REFRESH_LED_NOTICE_TITLE events are handled. The index picks the tab's dot,
        // and isB true shows it while false hides it.
        if (bean.getFlag() == EventBusUtil.FLAG_REFRESH_LED_NOTICE_TITLE) {
            int index = bean.getIndex();
            switch (index) {
                case 0:
                    boolean isRefresh = bean.isB();
                    if (isRefresh) {
                        unread_my_approve.setVisibility(View.VISIBLE);
                    } else {
                        unread_my_approve.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    if (bean.isB()) {
                        unread_my_apply.setVisibility(View.VISIBLE);
                    } else {
                        unread_my_apply.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" builds the tabs; any other code just shows the server message, leaving the
        // container empty.
        if (code.equals("1")) {
            if (type.equals(url_myLEDNoticeTab)) {
                dataDeal(0, data);
            }

        } else {
            CommonUtil.StartToast(this, msg);
        }


    }

    // =====创建碎片=======================================
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0: // have entrance
                isApproval = data.optString("isApproval");
                String approveUnread = data.optString("approvalCount");
                String requestUnread = data.optString("noticeCount");
                // Both counts are parsed as integers; for example "2" shows the dot and "0" hides
                // it.
                if (Integer.parseInt(approveUnread) > 0) {
                    unread_my_approve.setVisibility(View.VISIBLE);
                } else {
                    unread_my_approve.setVisibility(View.INVISIBLE);
                }
                if (Integer.parseInt(requestUnread) > 0) {
                    unread_my_apply.setVisibility(View.VISIBLE);
                } else {
                    unread_my_apply.setVisibility(View.INVISIBLE);
                }
                // 默认进入待我审核页面
                currentTabIndex = titleTabIndex = 0;
                // The first fragment is added here rather than at creation, so the container stays
                // empty until the tab response succeeds.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragments[currentTabIndex]).show(mFragments[currentTabIndex]).commit();
                // 置顶部栏颜色
                mTabs[currentTabIndex].setSelected(true);
                mTabs[currentTabIndex].setTextColor(getResources().getColor(R.color.color_thin_blue));

                break;
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs only when resultCode equals requestCode. The add screen must therefore
        // finish with 10087; any other result leaves the lists as they are.
        if (resultCode == requestCode) {
            switch (requestCode) {
                case AddLEDNotice:
                    // Only the fragment of the tab currently shown is refreshed.
                    if (currentTabIndex == 0) {
                        mApproveFragment.refresh();
                    } else if (currentTabIndex == 1) {
                        mApplyFragment.refresh();
                    }
                    break;
            }
        }

    }
}
