/*
 * Course-inspection home screen. It first requests the user's permission level and adjusts the
 * visible controls to it, then loads a paged, month-grouped inspection list into an expandable
 * list. Both requests go through netUtils and return to onSuccess, which routes by URL to
 * dataDeal. A successful permission reply always leads to the list request, so the list loads only
 * after the controls are set. Pages are merged by checkAndAddData, which uses lastMonthName so a
 * month split across two pages stays one group. tvText opens a popup leading to table or summary
 * screens, and tvAdd opens the add screen for a result that reloads page 1.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TourCourseHomeAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TourCourseHomeBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupTwoOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 查课的主页和列表页
 */
@ContentView(R.layout.activity_tour_course)
public class ModuleTourCourseActivity extends BaseActivity implements PopupTwoOptions.PopupTwoOptionCallback, PullToRefreshBase.OnRefreshListener2<ExpandableListView>,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /*请求地址*/
    private String url_tTourCourseJurisdiction = "/API/teacher/tTourCourseJurisdictionV460.do";//查课权限
    /**
     * Each URL is also the type key that onSuccess uses to route the reply.
     */
    private String url_tTourCourseList = "/API/teacher/tTourCourseListV460.do";//教师查课列表

    /*控件*/
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvSearch)
    private TextView tvSearch;//搜索
    @ViewInject(R.id.layoutBottomAdd)
    private LinearLayout layoutBottomAdd;//底部添加按钮
    @ViewInject(R.id.tvAdd)
    private TextView tvAdd;//去添加查课

    /*Data Type*/
    private String lastMonthName = "";//仅在添加新数据时使用

    /*listview*/
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    private ExpandableListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private TourCourseHomeAdapter mAdapter;
    private List<TourCourseHomeBean> mList;
    private int pageIndex;
    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private final int ADD = 10001;

    /*popupWindow*/
    private PopupTwoOptions popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The popup must exist before the permission reply arrives, because permission level "2"
        // calls setSecondGone on it.
        if (popupWindow == null) {
            setPopup();
        }
        getJurisdiction();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_module_tour_course));

        pageIndex = 1;
        lastMonthName = "";
        listview = mPullToRefresh.getRefreshableView();
        // Pull down reloads page 1 and pull up requests the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        // Groups are kept expanded: expandAll opens them and onGroupClick consumes clicks, so no
        // group indicator is needed.
        listview.setGroupIndicator(null);//设置group图标为空
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);

        mList = new ArrayList<>();
        mAdapter = new TourCourseHomeAdapter(ModuleTourCourseActivity.this, mList);
        listview.setAdapter(mAdapter);

    }

    /**
     * 获取用户权限情况
     */
    private void getJurisdiction() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getJurisdiction();
        netUtils.httpRequest(ModuleTourCourseActivity.this, url_tTourCourseJurisdiction, list);

    }

    /**
     * 获得查课列表
     */
    private void getTourCourseList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getTourCourseList(pageIndex);
        netUtils.httpRequest(ModuleTourCourseActivity.this, url_tTourCourseList, list);

    }

    @Event({R.id.tvBack, R.id.tvText, R.id.tvSearch, R.id.tvAdd})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // The two-option popup drops down below tvText.
                popupWindow.getPopwindow().showAsDropDown(tvText);
                break;
            case R.id.tvSearch:
                Intent ints = new Intent(ModuleTourCourseActivity.this, SearchTourCourseActivity.class);
                startActivity(ints);
                break;
            case R.id.tvAdd:
                Intent intent = new Intent(ModuleTourCourseActivity.this, AddTourCourseActivity.class);
                intent.putExtra("isHomePage", true);
                startActivityForResult(intent, ADD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded from page 1 only when the add screen reports
        // success.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD:
                    // Resetting pageIndex makes dataDeal clear mList and lastMonthName before
                    // adding the reply.
                    pageIndex = 1;
                    getTourCourseList();
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The refresh state and dialog are finished on every reply, whatever the result.
        mPullToRefresh.onRefreshComplete();
        closeProgressDialog();


        if (code.equals("1")) {
            if (type.equals(url_tTourCourseJurisdiction))            dataDeal(0, data);
            // A successful permission reply (case 0) triggers the list request itself.
            if (type.equals(url_tTourCourseList))           dataDeal(1, data);

        } else {
            CommonUtil.StartToast(ModuleTourCourseActivity.this, msg);

            // A rejected page request rolls pageIndex back, so the next pull-up asks for the same
            // page again. For example, page 3 fails, pageIndex returns to 2, and the next pull-up
            // requests 3. Page 1 is never decremented.
            if (type.equals(url_tTourCourseList)) {
                if (pageIndex > 1)
                    pageIndex--;
            }
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // "1" hides the add bar, search and popup trigger. "2" shows them but hides the
                // popup's second option. "3" shows everything. Any other value leaves the
                // visibility as it is.
                String jurisdiction = data.optString("jurisdiction");

                switch (jurisdiction) {
                    case "1":
                        //底部添加按钮不可见
                        layoutBottomAdd.setVisibility(View.GONE);
                        tvSearch.setVisibility(View.GONE);
                        tvText.setVisibility(View.GONE);
                        break;
                    case "2":
                        layoutBottomAdd.setVisibility(View.VISIBLE);
                        tvSearch.setVisibility(View.VISIBLE);
                        tvText.setVisibility(View.VISIBLE);
                        popupWindow.setSecondGone();

                        break;
                    case "3":
                        layoutBottomAdd.setVisibility(View.VISIBLE);
                        tvSearch.setVisibility(View.VISIBLE);
                        tvText.setVisibility(View.VISIBLE);
                        break;
                }
                // Runs for every permission value, so the list loads even when the add and search
                // controls stay hidden.
                getTourCourseList();
                break;
            case 1:
                JSONArray jsonArray = data.optJSONArray("monthList");
                List<TourCourseHomeBean> temp = GsonTools.jsonArray2List(jsonArray, TourCourseHomeBean.class);
                if (mList != null) {
                    // Page 1 replaces the content: the rows and lastMonthName are reset, so
                    // checkAndAddData adds the reply as new groups.
                    if (pageIndex == 1) {
                        mList.clear();
                        lastMonthName = "";
                    }

                    checkAndAddData(temp);
                    // Groups added by this load start collapsed, so every group is expanded again
                    // after each load.
                    expandAll();

                    //没有数据的刷新样式
                    Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
                }
                break;
        }
    }


    /**
     * 添加数据
     */
    private void checkAndAddData(List<TourCourseHomeBean> tempList) {
        // Page 1 (or an empty list) is appended as it is, and the last group's month is
        // remembered. Later pages merge into the last group when the month matches. For example,
        // if mList ends with "March" and the new page holds "March" and "April", the March
        // children are appended to the existing last group, "April" becomes a new group, and
        // lastMonthName becomes "April".
        if (lastMonthName.equals("")) {
            mList.addAll(tempList);
            if (mList.size() > 0) {
                lastMonthName = mList.get(mList.size() - 1).getMonthName();
            }
        } else {
            for (int i = 0; i < tempList.size(); i++) {
                if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                    // Only the last group is compared, so a matching month is merged only when it
                    // continues the final group.
                    mList.get(mList.size() - 1).getList().addAll(tempList.get(i).getList());

                } else {
                    mList.add(tempList.get(i));

                    lastMonthName = tempList.get(i).getMonthName();
                }
            }
        }

        // One notify after all merges makes the adapter redraw once per page.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 展开所有list
     */
    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /******************************popupWindow********************************/

    /**
     * 设置popupWindow
     */
    private void setPopup() {
        popupWindow = new PopupTwoOptions(ModuleTourCourseActivity.this);
        popupWindow.setPopupWindowCallback(this);
        popupWindow.setOption("课表", "汇总");
        Drawable option1 = getResources().getDrawable(R.drawable.icon_tour_course_table);
        Drawable option2 = getResources().getDrawable(R.drawable.icon_tour_summary);
        popupWindow.setOptionDrawble(option1, option2);
    }


    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        mPullToRefresh.onRefreshComplete();
        closeProgressDialog();
        // Failures show the message passed to onFailure.
        CommonUtil.StartToast(ModuleTourCourseActivity.this, msg);

        // Same page rollback as in onSuccess, so a failed pull-up does not skip a page.
        if (type.equals(url_tTourCourseList)) {
            if (pageIndex > 1)
                pageIndex--;
        }
    }

    @Override
    public void optionOne() {
        // The popup is dismissed before the next screen opens.
        popupWindow.getPopwindow().dismiss();

        Intent intent = new Intent(ModuleTourCourseActivity.this, TchCheckTableActivity.class);
        startActivity(intent);
    }

    @Override
    public void optionTwo() {
        popupWindow.getPopwindow().dismiss();

        Intent intent = new Intent(ModuleTourCourseActivity.this, TchCheckRuleAllActivity.class);
        startActivity(intent);
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(ModuleTourCourseActivity.this, TchCheckDetailsActivity.class);
        // Indexes mList directly, which is the same list the adapter draws, so the group and child
        // positions map to the tapped row.
        intent.putExtra("tourId", mList.get(groupPosition).getList().get(childPosition).getTourId());
        startActivity(intent);
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so groups stay expanded and cannot be collapsed.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Existing rows stay visible until the reply arrives. dataDeal clears them then, because
        // pageIndex is 1.
        pageIndex = 1;
        getTourCourseList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // If the request fails, onSuccess or onFailure decrements pageIndex again.
        pageIndex++;
        getTourCourseList();
    }
}
