/*
 * Entry screen for dormitory roll call. It first loads the attendance types and dormitory
 * buildings, lets the teacher pick one of each in a drop-down popup, and then pages through the
 * dormitories for that choice. onCreate reads the teacher id from shared preferences and
 * "checkTypeId" from the intent, then requests both lists; the first response fills them and
 * creates the popup once. The popup callback stores the chosen ids and reloads page 1. Pull down
 * reloads page 1, pull up loads the next page, and a failed page request moves pageIndex back.
 * Tapping a dormitory opens DormitoryCheckCallActivity for a result, and RESULT_OK from it reloads
 * the list.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DormitoryCheckListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.DormitoryCheckBuild;
import com.xiao.teacher.bean.DormitoryCheckList;
import com.xiao.teacher.bean.DormitoryCheckType;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupDormitoryCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dormitory_check)
public class DormitoryCheckActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, PopupDormitoryCheck.CheckDorTypeBuildCallback {


    /**
     * These two paths are also the type keys that onSuccess and onFailure compare to tell the
     * responses apart.
     */
    private String url_dormitoryCheck = "/API/teacher/dormitoryCheckV460.do";
    private String url_dormitoryCheckList = "/API/teacher/dormitoryCheckListV460.do";

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.llChooseBuildAndType)
    private LinearLayout llChooseBuildAndType; // 选择考勤类型和宿舍楼

    @ViewInject(R.id.tvType)
    private TextView tvType; // 考勤类型
    @ViewInject(R.id.tvBuild)
    private TextView tvBuild; // 考勤宿舍楼
    @ViewInject(R.id.tvChoose)
    private TextView tvChoose; // 选择考勤类型和宿舍楼

    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;

    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    /**
     * The adapter is given this same list, so it is cleared and appended in place and the adapter
     * is then notified.
     */
    private List<DormitoryCheckList> mGroupList;
    private DormitoryCheckListAdapter mAdapter;
    private static final int EDIT_SCORE = 0;

    /**
     * Teacher id read from the "TCH_ID" preference; it defaults to an empty string when that
     * preference is absent.
     */
    private String mainTchId = "";
    private String checkTypeId;
    /**
     * Page number starting at 1. Pull up increments it before the request, and a failed or
     * rejected list request decrements it, never below 1.
     */
    private int pageIndex;

    /**
     * Both ids stay empty until the popup callback sets them. While either one is empty,
     * getBuildList sends no request.
     */
    private String typeId; // 考勤类型Id
    private String buildId; // 宿舍楼Id

    private List<DormitoryCheckBuild> buildList; // 宿舍楼列表
    private List<DormitoryCheckType> typeList; // 考勤类型列表
    private PopupDormitoryCheck popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        getTypeAndBuildList();
    }

    /**
     * 网络请求
     */
    private void getTypeAndBuildList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.getTypeAndBuildList(mainTchId, checkTypeId);
        netUtils.httpRequest(this, url_dormitoryCheck, cv);
    }

    /**
     * initView
     */
    private void initView() {
        mainTchId = SharedPreferenceUtil.getString(this, "TCH_ID", "");
        checkTypeId = getIntent().getStringExtra("checkTypeId");
        pageIndex = 1;
        tvTitle.setText(getString(R.string.title_dormitory_check));

        buildId = "";
        typeId = "";
        buildList = new ArrayList<>();
        typeList = new ArrayList<>();
        mGroupList = new ArrayList<>();
        mAdapter = new DormitoryCheckListAdapter(this, mGroupList);
        mPullToRefresh.setAdapter(mAdapter);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnItemClickListener(this);
        mPullToRefresh.setOnRefreshListener(this);
    }

    /**
     * 网络请求
     */
    private void getBuildList() {
        // A dormitory list request needs both a type and a building. Without them the user gets a
        // toast and no request is sent.
        if (!TextUtils.isEmpty(typeId) && !TextUtils.isEmpty(buildId)) {
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues cv = mApiImpl.getBuildList(typeId, buildId, "" + pageIndex);
            netUtils.httpRequest(this, url_dormitoryCheckList, cv);
        } else {
            CommonUtil.StartToast(this, "请选择考勤类型和宿舍楼");
        }
    }

    @Event({R.id.tvBack, R.id.llChooseBuildAndType})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    // Returns RESULT_OK even on back, so the calling screen always receives a
                    // result.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case R.id.llChooseBuildAndType:
                    // Both lists are filled in the same branch of dataDeal that creates
                    // popupWindow, so non-empty lists also mean the popup exists.
                    if (buildList.size() > 0 && typeList.size() > 0) {
                        popupWindow.getPopwindow().showAsDropDown(llChooseBuildAndType);
                        // Dims the activity behind the popup; the dismiss listener set in
                        // setPopWindow restores full opacity.
                        ScreenTools.backgroundAlpha(this, 0.7f);
                    }
                    break;
            }
        }
    }

    /**
     * 宿舍点名打卡界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mGroupList == null || mGroupList.size() == 0) {
            return;
        }
        // Position 0 is the pull-to-refresh list's header, so data index = position - 1. For
        // example, tapping position 3 opens mGroupList.get(2).
        if (position == 0) {
            return;
        }
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        int i = position - 1;
        Intent intent = new Intent(this, DormitoryCheckCallActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("dormitoryId", mGroupList.get(i).getDormitoryId());
        intent.putExtra("status", mGroupList.get(i).getStatus());
        intent.putExtra("dormitoryName", mGroupList.get(i).getDormitoryName());
        startActivityForResult(intent, EDIT_SCORE);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Every response ends the pull-to-refresh animation, whichever request it belongs to.
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_dormitoryCheck)) {// 楼栋及类型列表
                dataDeal(0, data);
            }
            if (type.equals(url_dormitoryCheckList)) {// 楼栋下的宿舍列表
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            if (type.equals(url_dormitoryCheckList)) {
                // Moving the page back lets the next pull up ask for the same page again. For
                // example, if page 3 is rejected, pageIndex returns to 2 and the next pull up
                // requests 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if (type.equals(url_dormitoryCheckList)) {
            if (pageIndex > 1) {
                pageIndex--;// 网络加载失败
            }
        }
    }

    /**
     * 数据处理
     */
    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0: // 楼栋及类型列表
                JSONArray TypeArray = data.optJSONArray("checkTypeList");// 列表
                // The lists are cleared and refilled in place so they stay the same objects that
                // were handed to the popup's constructor.
                if (typeList != null) {
                    typeList.clear();
                    typeList.addAll(GsonTools.jsonArray2List(TypeArray, DormitoryCheckType.class));
                }
                JSONArray BuildArray = data.optJSONArray("dormitoryBuildList");// 列表
                if (buildList != null) {
                    buildList.clear();
                    buildList.addAll(GsonTools.jsonArray2List(BuildArray, DormitoryCheckBuild.class));
                }
                // The popup is built only once; later loads only refill the lists it was given.
                if (popupWindow == null) {
                    setPopWindow(); // 下拉框
                }
                break;
            case 1: // 楼栋下的宿舍列表
                JSONArray jsonArray = data.optJSONArray("list");
                List<DormitoryCheckList> tempList = GsonTools.jsonArray2List(jsonArray, DormitoryCheckList.class);
                // Page 1 replaces the current rows, and later pages are appended to them.
                if (pageIndex == 1) {
                    mGroupList.clear();
                }
                mGroupList.addAll(tempList);
                mAdapter.notifyDataSetChanged();
                // Runs after each page with the full list, so the no-data view reflects all rows
                // loaded so far.
                Utils.noDataPullToRefreshListView(mGroupList, mPullToRefresh, llNoData);
                break;
        }
    }

    /**
     * 下拉框
     */
    private void setPopWindow() {
        // Receives typeList and buildList as they are now; dataDeal refills those same objects
        // later.
        popupWindow = new PopupDormitoryCheck(this, typeList, buildList);
        popupWindow.setTitle("考勤类型", "考勤宿舍");
        popupWindow.setPopupWindowCallback(this);
        popupWindow.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(DormitoryCheckActivity.this, 1.0f);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_SCORE:
                    // After the call screen returns RESULT_OK, the dormitory list is requested
                    // again from page 1.
                    refresh();
                    break;
            }
        }
        // The superclass is called after the local handling, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void windowCall(String typeStr, String buildStr, String typeId, String buildId) {
        // The parameters have the same names as the fields, so the fields are assigned through
        // this.
        this.typeId = typeId;
        this.buildId = buildId;
        tvType.setText(typeStr);
        tvBuild.setText(buildStr);
        // A new choice always restarts paging at page 1, which replaces any rows from the previous
        // choice.
        refresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    private void refresh() {
        pageIndex = 1;
        getBuildList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances the page before the request; onSuccess and onFailure undo this step if the
        // request fails.
        pageIndex++;
        getBuildList();
    }
}
