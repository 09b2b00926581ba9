package com.xiao.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.zxing.client.android.CaptureActivity;
import com.xiao.teacher.activity.ModuleRecordStudentActivity;
import com.xiao.teacher.baiduapi.BaiduFaceDetectActivity;
import com.xiao.teacher.baiduapi.FaceStudentBean;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.fragment.MainFragment;
import com.xiao.teacher.fragment.TabActivityCircleFragment;
import com.xiao.teacher.fragment.TabContactFragment;
import com.xiao.teacher.fragment.TabContactFragmentNew;
import com.xiao.teacher.fragment.TabSettingFragmen;
import com.xiao.teacher.service.InsertTeacherLitInfo;
import com.xiao.teacher.util.LargeDataForTchContact;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主界面: five tabs — 0 通讯录 (teachers), 1 班级 (class contacts), 2 首页 (home, shown first),
 * 3 动态 (class circle), 4 设置. A tab's fragment loads its data each time the tab is chosen.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    public static final int TAB_HOME = 2;
    private static final int REQUEST_SCAN = 1001;
    private static final int REQUEST_SCAN_FACE = 1002;

    @ViewInject(R.id.tvTabContact)
    private TextView tvTabContact;
    @ViewInject(R.id.tvTabClass)
    private TextView tvTabClass;
    @ViewInject(R.id.tvTabHome)
    private TextView tvTabHome;
    @ViewInject(R.id.tvTabCircle)
    private TextView tvTabCircle;
    @ViewInject(R.id.tvTabSetting)
    private TextView tvTabSetting;
    /** 首页未读数 */
    @ViewInject(R.id.tvHomeRedPoint)
    private TextView tvHomeRedPoint;
    /** 动态未读数 */
    @ViewInject(R.id.tvCircleRedPoint)
    private TextView tvCircleRedPoint;
    /** 设置里的小红点 */
    @ViewInject(R.id.tvSettingRedPoint)
    private TextView tvSettingRedPoint;

    private TextView[] mTabs;
    private BaseFragment[] mFragments;
    /** 当前显示的 tab */
    public int currentTabIndex;
    private int tabFourRedPointNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabs = new TextView[]{tvTabContact, tvTabClass, tvTabHome, tvTabCircle, tvTabSetting};
        mFragments = new BaseFragment[]{new TabContactFragment(), new TabContactFragmentNew(), new MainFragment(),
                new TabActivityCircleFragment(), new TabSettingFragmen()};
        currentTabIndex = TAB_HOME;
        mTabs[TAB_HOME].setSelected(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mFragments[TAB_HOME])
                .show(mFragments[TAB_HOME]).commit();
    }

    @Event({R.id.tvTabContact, R.id.tvTabClass, R.id.tvTabHome, R.id.tvTabCircle, R.id.tvTabSetting})
    private void onTabClicked(View view) {
        int index;
        switch (view.getId()) {
            case R.id.tvTabContact:
                index = 0;
                break;
            case R.id.tvTabClass:
                index = 1;
                break;
            case R.id.tvTabCircle:
                index = 3;
                break;
            case R.id.tvTabSetting:
                index = 4;
                break;
            default:
                index = TAB_HOME;
                break;
        }
        if (index == currentTabIndex) {
            return;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.hide(mFragments[currentTabIndex]);
        if (!mFragments[index].isAdded()) {
            trx.add(R.id.fragment_container, mFragments[index]);
        }
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        trx.show(mFragments[index]).commit();
        getSupportFragmentManager().executePendingTransactions();
        mFragments[index].loadData();
    }

    /**
     * 扫一扫: a student's code opens the student's record
     */
    public void goScan() {
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, ModuleRecordStudentActivity.class);
            intent.putExtra("studentCode", data.getStringExtra(CaptureActivity.EXTRA_SCAN_CONTENT));
            startActivity(intent);
        }
        if (requestCode == REQUEST_SCAN_FACE && resultCode == RESULT_OK && data != null) {
            FaceStudentBean student = (FaceStudentBean) data.getSerializableExtra("studentBean");
            Intent intent = new Intent(this, ModuleRecordStudentActivity.class);
            intent.putExtra("studentCode", student.getStudentCode());
            startActivity(intent);
        }
    }

    /**
     * 人脸识别: the student a face is recognised as opens the student's record
     */
    public void goScanFace() {
        startActivityForResult(new Intent(this, BaiduFaceDetectActivity.class), REQUEST_SCAN_FACE);
    }

    /**
     * 首页 tab 的未读数
     */
    public void setMainRedPointNumbet(int num) {
        showNumber(tvHomeRedPoint, num);
    }

    /**
     * 动态 tab 的未读数
     */
    public void setTabFourRedPointNumbet(int num) {
        tabFourRedPointNum = num;
        showNumber(tvCircleRedPoint, num);
    }

    public int getTabFourRedPointNum() {
        return tabFourRedPointNum;
    }

    /**
     * 设置 tab 的小红点 (unread feedback replies)
     */
    public void setTabFiveRedPointNumbet(int num) {
        tvSettingRedPoint.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    private void showNumber(TextView tv, int num) {
        if (num > 0) {
            tv.setText(num > 99 ? "99+" : String.valueOf(num));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 保存通讯录: the contact list reply is written into the contact table by InsertTeacherLitInfo
     */
    public void saveTeacherListInfo(String data) {
        LargeDataForTchContact.getInstance().setData(data);
        Intent intent = new Intent(this, InsertTeacherLitInfo.class);
        intent.putExtra("account", teacherInfo == null ? "" : teacherInfo.getTalkId());
        intent.putExtra("isTeacherInfo", false);
        startService(intent);
    }

    /**
     * 从服务器获取群组: in the background; the group sync listeners are told how it ended
     */
    public static void asyncFetchGroupsFromServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    EMGroupManager.getInstance().getGroupsFromServer();
                    success = true;
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    success = false;
                }
                HXSDKHelper.getInstance().notifyGroupSyncListeners(success);
            }
        }).start();
    }
}
