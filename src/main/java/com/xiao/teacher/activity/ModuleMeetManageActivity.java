package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.EventMessageBean;
import com.xiao.teacher.fragment.MeetManageApplyFragment;
import com.xiao.teacher.fragment.MeetManageApproveFragment;
import com.xiao.teacher.fragment.MeetManageMyMeetFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;
import com.xiao.teacher.view.PopupTwoOptions;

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
 * 会议管理
 */
@ContentView(R.layout.activity_meet_manage)
public class ModuleMeetManageActivity extends BaseActivity implements PopupTwoOptions.PopupTwoOptionCallback  {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    /**
     * 底部tab
     **/
    private Button[] mTabs;
    private MeetManageApproveFragment mApproveFragment;
    private MeetManageApplyFragment mApplyFragment;
    private MeetManageMyMeetFragment myMeetFragment;
    /**
     * tab选中下标
     **/
    public int currentTabIndex;
    private BaseFragment[] mFragments;
    //记录选中tab的下标
    public static int titleTabIndex;
    @ViewInject(R.id.unread_my_approve)
    private ImageView unread_my_approve;
    @ViewInject(R.id.unread_my_apply)
    private ImageView unread_my_apply;
    @ViewInject(R.id.unread_my_meet)
    private ImageView unread_my_meet;
    private PopupTwoOptions popupWindow;
    private String url_getEntranceCode = "/API/teacher/getEntranceCodeV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initViews();
        if (popupWindow==null){
            setPopup();
        }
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
        LogUtil.e("ModuleMeetManageActivity-->onResume");
    }


    private void getEntrance() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getEntranceCode();
        netUtils.httpRequest(this, url_getEntranceCode, list);
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.btn_meet_manage));
        mApproveFragment = new MeetManageApproveFragment();
        mApplyFragment = new MeetManageApplyFragment();
        myMeetFragment = new MeetManageMyMeetFragment();
        mFragments = new BaseFragment[] { mApproveFragment, mApplyFragment, myMeetFragment };
        mTabs = new Button[3];
        mTabs[0] = (Button) findViewById(R.id.btn_my_approve);
        mTabs[1] = (Button) findViewById(R.id.btn_my_apply);
        mTabs[2] = (Button) findViewById(R.id.btn_my_meet);
    }

    @Event(value={R.id.tvBack,R.id.tvText}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                popupWindow.getPopwindow().showAsDropDown(tvText);
                break;
            default:
                break;
        }
    }


    /**
     * 底部tab点击事件
     */
    public void onTabClicked(View view) {
        //设置哪个选中
        switch (view.getId()) {
            case R.id.btn_my_approve:
                ModuleMeetManageActivity.titleTabIndex = 0;
                break;
            case R.id.btn_my_apply:
                ModuleMeetManageActivity.titleTabIndex = 1;
                break;
            case R.id.btn_my_meet:
                ModuleMeetManageActivity.titleTabIndex = 2;
                break;
        }
        LogUtil.e("onTabClicked-->"+titleTabIndex);
        //切换界面
        if (currentTabIndex != titleTabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments[currentTabIndex]);
            if (!mFragments[titleTabIndex].isAdded()) {
                trx.add(R.id.fragment_container, mFragments[titleTabIndex]);
            }
            trx.show(mFragments[titleTabIndex]).commit();
            mTabs[currentTabIndex].setSelected(false);
            mTabs[currentTabIndex].setTextColor(getResources().getColor(R.color.color_thin_black1));
            mTabs[titleTabIndex].setSelected(true);
            mTabs[titleTabIndex].setTextColor(getResources().getColor(R.color.color_thin_blue));
            currentTabIndex = titleTabIndex;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChooseList(EventMessageBean bean) {
        if (bean.getFlag() == EventBusUtil.FLAG_REFRESH_MEET_TITLE) {
            int index=bean.getIndex();
            switch (index){
                case 0:
                    if (bean.isB()){
                        unread_my_approve.setVisibility(View.VISIBLE);
                    }else {
                        unread_my_approve.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    if (bean.isB()){
                        unread_my_apply.setVisibility(View.VISIBLE);
                    }else {
                        unread_my_apply.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    if (bean.isB()){
                        unread_my_meet.setVisibility(View.VISIBLE);
                    }else {
                        unread_my_meet.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_getEntranceCode)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                String entranceCode=data.optString("entranceCode");//当前应该进入的tab
                String approveUnread=data.optString("approveUnread");//我审批的
                String requestUnread=data.optString("requestUnread");//我申请的
                String attenderUnread=data.optString("attenderUnread");//我参与
                if (Integer.parseInt(approveUnread)>0){
                    unread_my_approve.setVisibility(View.VISIBLE);
                }else {
                    unread_my_approve.setVisibility(View.INVISIBLE);
                }
                if (Integer.parseInt(requestUnread)>0){
                    unread_my_apply.setVisibility(View.VISIBLE);
                }else {
                    unread_my_apply.setVisibility(View.INVISIBLE);
                }
                if (Integer.parseInt(attenderUnread)>0){
                    unread_my_meet.setVisibility(View.VISIBLE);
                }else {
                    unread_my_meet.setVisibility(View.INVISIBLE);
                }
                currentTabIndex=Integer.parseInt(entranceCode)-1;
                titleTabIndex=currentTabIndex;
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, mFragments[currentTabIndex])
                        .show(mFragments[currentTabIndex]).commit();
                mTabs[currentTabIndex].setSelected(true);
                mTabs[currentTabIndex].setTextColor(getResources().getColor(R.color.color_thin_blue));
                break;
        }
    }

    private void setPopup() {
        popupWindow = new PopupTwoOptions(this);
        popupWindow.setPopupWindowCallback(this);
        popupWindow.setOption("会议申请","会议考勤");
        Drawable option1=getResources().getDrawable(R.drawable.icon_apply);
        Drawable option2=getResources().getDrawable(R.drawable.icon_attendance);
        popupWindow.setOptionDrawble(option1,option2);
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, msg);
    }

    @Override
    public void optionOne() {
        popupWindow.getPopwindow().dismiss();
        Intent intent=new Intent(this, AddOrEditMeetActivity.class);
        intent.putExtra("isAdd",true);
        startActivity(intent);
    }

    @Override
    public void optionTwo() {
        popupWindow.getPopwindow().dismiss();
        Intent intent=new Intent(this, MeetCheckListActivity.class);
        startActivity(intent);
    }
}
