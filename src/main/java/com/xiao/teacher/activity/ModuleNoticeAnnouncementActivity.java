/*
 * Hosts two notice lists, received (index 0) and sent (index 1), and swaps them in one container
 * by hiding and showing fragments as the bottom RadioGroup changes. On creation it builds both
 * fragments and then requests the notice type list; the reply arrives in onSuccess and fills
 * mListType. The add button uses that list to choose between opening the plain notice editor at
 * once or showing a type picker. Both editors return through onActivityResult, which refreshes the
 * sent list at once or defers it to the next switch to that tab. The fragments call back through
 * refreshTitle to toggle the header text and the bottom add bar.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.api.RefreshNoticeHomeTitleListener;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.fragment.NoticeReceivedFragment;
import com.xiao.teacher.fragment.NoticeSentFragment;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通知公告模块
 *
 */
@ContentView(R.layout.activity_main_notice_announcement)
public class ModuleNoticeAnnouncementActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, RefreshNoticeHomeTitleListener {
    /**
     * Request code for both notice editors; its value is also what onActivityResult compares the
     * result code against.
     */
    private static final int REQUEST_RELEASE = 0x0001;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.radiogroup)
    private RadioGroup radiogroup;//底部创建导航
    @ViewInject(R.id.radio0)
    private RadioButton radio0;
    @ViewInject(R.id.radio1)
    private RadioButton radio1;
    @ViewInject(R.id.fragment_container)
    private RelativeLayout fragmentcontainer;
    /**
     * 当前选中 Fragment
     */
    private int currentTabIndex;
    /**
     * Set when an editor returns while the received tab is showing, so the sent list is refreshed
     * on the next switch to it.
     */
    private boolean isReleaseBack;//标识是否从发布过来，默认false
    private BaseFragment[] mFragments;//包含fragment的数组
    private NoticeReceivedFragment mReceivedFragment;//接收到的通知fragment
    private NoticeSentFragment mSendFragment;//发送的通知fragment
    /**
     * Static, so it is shared by every instance; it is overwritten from the "homeNotice" extra
     * each time initViews runs.
     */
    public static boolean homeNotice = false;//点从主页通知过来的


    @ViewInject(R.id.layoutBottomAdd)
    private LinearLayout layoutBottomAdd;//底部布局
    @ViewInject(R.id.tvAddNotice)
    private TextView tvAddNotice;//添加通知
    /**
     * Filled only by onSuccess; while it holds fewer than two types the add button skips the
     * picker.
     */
    private List<IdNameBean> mListType;//标签列表
    private String url_getNoticeTypeList = "/API/teacher/getNoticeTypeListV460.do";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getTypeList();
    }

    private void initViews() {
        currentTabIndex = 0;
        isReleaseBack = false;
        radio0.setText(getString(R.string.btn_already_received));
        radio1.setText(getString(R.string.btn_already_send));
        // Checked before the listener is attached, so onCheckedChanged does not run for this first
        // selection and the tab colours stay as the layout sets them.
        radio0.setChecked(true);
        radiogroup.setOnCheckedChangeListener(this);
        tvText.setText(getString(R.string.btn_edit));
        homeNotice = getIntent().getBooleanExtra("homeNotice", false);//初始为false

        mReceivedFragment = new NoticeReceivedFragment();
        mReceivedFragment.setRefreshHomeNoticeTitleListener(this);

        mSendFragment = new NoticeSentFragment();
        mSendFragment.setRefreshHomeNoticeTitleListener(this);

        // Array position matches currentTabIndex and the index chosen in onCheckedChanged.
        mFragments = new BaseFragment[]{mReceivedFragment, mSendFragment};

        // Only the received fragment is added here; the sent fragment is added the first time its
        // tab is chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mReceivedFragment)
                .show(mReceivedFragment)
                .commit();

        // Created before getTypeList sends the request, so the null check in onSuccess passes when
        // the reply arrives.
        mListType = new ArrayList<IdNameBean>();
    }

    /**
     * 获取公告类型列表
     */
    private void getTypeList() {
        // netUtils and mApiImpl are created only if no earlier call has set them, and are reused
        // after that.
        if (null == netUtils) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        // Responses come back through this activity's onSuccess and onFailure, routed by the
        // request URL.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getNoticeTypeList();
        netUtils.httpRequest(this, url_getNoticeTypeList, list);
    }

    @Event(value = {R.id.tvBack, R.id.tvText, R.id.tvAddNotice})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack://返回
                finish();
                break;
            case R.id.tvText://编辑
                // Forwards the header tap to whichever fragment is showing.
                switch (currentTabIndex) {
                    case 0:
                        mReceivedFragment.refreshList();
                        break;
                    case 1:
                        mSendFragment.refreshList();
                        break;
                }
                break;
            case R.id.tvAddNotice://添加教师通知\请假通知
                if (!CommonUtil.isFastDoubleClick()) {
                    // With zero or one type loaded, for example before the request returns, this
                    // opens AddNoticeActivity directly.
                    if (mListType.size() < 2) {
                        Intent intent = new Intent();
                        intent.setClass(ModuleNoticeAnnouncementActivity.this, AddNoticeActivity.class);
                        startActivityForResult(intent, REQUEST_RELEASE);
                    } else {
                        actionSheetDialog();
                    }
                }
                break;
        }
    }

    private void actionSheetDialog() {
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(this).builder();
        mSheetDialog.setTitle("请选择通知公告的类型");
        mSheetDialog.setCancelable(false);
        mSheetDialog.setCanceledOnTouchOutside(false);
        for (IdNameBean item : mListType) {
            mSheetDialog.addSheetItem(item.name, ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent intent = new Intent();
                            // Sheet items are numbered from 1, so tapping the second item (which =
                            // 2) reads mListType.get(1).
                            String id = mListType.get(which - 1).id;
                            // Type id "0" opens the ordinary notice editor and "1" opens the
                            // vacation notice editor.
                            switch (id) {
                                case "0": //普通公告
                                    intent.setClass(ModuleNoticeAnnouncementActivity.this, AddNoticeActivity.class);
                                    break;
                                case "1": //假期公告
                                    intent.setClass(ModuleNoticeAnnouncementActivity.this, AddVacationNoticeActivity.class);
                                    break;
                            }
                            startActivityForResult(intent, REQUEST_RELEASE);
                        }
                    });
        }
        mSheetDialog.show();
    }

    /**
     * 切换按钮组
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        switch (checkedId) {
            case R.id.radio0:
                index = 0;
                radio0.setTextColor(getResources().getColor(R.color.color_theme_blue));
                radio1.setTextColor(getResources().getColor(R.color.color_theme_white));
                // Runs only on a real switch away from the sent tab, and calls iniList on the
                // fragment being left.
                if (currentTabIndex == 1) {
                    mSendFragment.iniList();//加载发送列表
                }
                break;
            case R.id.radio1:
                index = 1;
                radio0.setTextColor(getResources().getColor(R.color.color_theme_white));
                radio1.setTextColor(getResources().getColor(R.color.color_theme_blue));
                if (currentTabIndex == 0) {
                    mReceivedFragment.iniList();//加载接收列表
                }
                break;
            default:
                break;
        }
        // Hides the tab being left before showing the new one; both fragments stay attached, so
        // their state is kept.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.hide(mFragments[currentTabIndex]);
        // The sent fragment is added only on its first use, so it is never added twice.
        if (!mFragments[index].isAdded()) {
            trx.add(R.id.fragment_container, mFragments[index]);
        }
        trx.show(mFragments[index]).commit();
        currentTabIndex = index;
        // The deferred refresh runs after currentTabIndex is updated, and the flag is cleared so
        // it happens once per return from an editor.
        if (index == 1 && isReleaseBack && null != mSendFragment) {
            mSendFragment.refresh();
            isReleaseBack = false;
        }
    }

    /**
     * 接口请求成功返回
     *
     * @param type
     * @param statusCode
     * @param code
     * @param msg
     * @param data
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Only code "1" counts as success; any other code shows the server message as a toast.
        if (code.equals("1")) {
            if (type.equals(url_getNoticeTypeList)) {
                JSONArray jsonArray = data.optJSONArray("list");
                if (mListType != null) {
                    List<IdNameBean> tempList = GsonTools.jsonArray2List(jsonArray, IdNameBean.class);
                    // An empty or unparsable list leaves the previous types in place, so the add
                    // button keeps its earlier behaviour.
                    if (tempList != null && tempList.size() > 0) {
                        mListType.clear();
                        mListType.addAll(tempList);
                        // The received list is reloaded only after the types have been replaced.
                        mReceivedFragment.refresh();
                    }
                }
            }
        } else {
            CommonUtil.StartToast(ModuleNoticeAnnouncementActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        CommonUtil.StartToast(ModuleNoticeAnnouncementActivity.this, message);
    }

    /**
     * 发布通知公告回调刷新数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code equal to REQUEST_RELEASE triggers a refresh; every other result is
        // ignored.
        switch (resultCode) {
            case REQUEST_RELEASE:
                // If the sent tab is not visible, the refresh waits for onCheckedChanged;
                // otherwise the sent list reloads immediately.
                if (currentTabIndex != 1) {
                    isReleaseBack = true;
                } else {
                    if (null != mSendFragment) mSendFragment.refresh();
                }
                break;
        }
    }

    //==========================回调===========================//
    @Override
    public void refreshTitle(String title) {
        tvText.setText(title);
        // "编辑" shows the bottom add bar and "完成" hides it; any other title changes the header text
        // but leaves the bar as it was.
        if (title.equals("编辑")) {
            layoutBottomAdd.setVisibility(View.VISIBLE);
        } else if (tvText.getText().equals("完成")) {
            layoutBottomAdd.setVisibility(View.GONE);
        }
    }
}
