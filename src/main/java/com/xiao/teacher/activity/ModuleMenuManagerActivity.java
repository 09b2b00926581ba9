/*
 * Shows a teacher's meal-ordering home screen for one class. It has a header that summarizes the
 * latest menu and a pull-to-refresh expandable list of past menus. Startup fetches the class list,
 * and its first class becomes classId and triggers page 1 of the menu list. The first successful
 * menu-list response then requests the ordering permission, and a "yes" reveals the
 * recipe-management button. All three requests share netUtils with this activity as listener, and
 * onSuccess routes each response by its URL to dataDeal.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassTransparentAdapter;
import com.xiao.teacher.adapter.ModuleMenuHomeListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.MenuHomeHistoryList;
import com.xiao.teacher.bean.MenuHomeLastMenu;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.dropdownlist.MySpinnerViewTranspanrent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 点餐首页
 */
@ContentView(R.layout.activity_module_menu_manager)
public class ModuleMenuManagerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    private TextView txtTotalCount;
    private ExpandableListView listview;
    private List<MenuHomeHistoryList> mList;
    private List<ClassModel> mListClass;
    private ModuleMenuHomeListAdapter mAdapter;
    private MySpinnerViewTranspanrent mSpinnerView;
    private ChooseClassTransparentAdapter mClassAdapter;

    /**
     * 1-based page of the menu list: refresh resets it to 1, pull-up increments it, and a failed
     * or rejected request for page 2 or later decrements it again.
     */
    private int pageIndex;
    /**
     * Id of the selected class, empty until the class list arrives; sent with every menu-list
     * request and passed to the detail screen.
     */
    private String classId;
    /**
     * These URLs also serve as the type keys that onSuccess and onFailure compare to route each
     * response.
     */
    private String url_classlist = "/API/teacher/tchNewClassListV460.do";
    private String url_HomeMenuList = "/API/teacher/tchHomeMenuListV460.do";
    private String url_IsManager = "/API/teacher/tchOrdersIsManagerV460.do";
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    //是否还需获取点餐权限
    private boolean isFirst=true;
    /**
     * Empty until the permission response arrives; only the exact string "yes" enables the
     * recipe-management button and its click.
     */
    private String isManager="";
    private View headerView;
    private TextView tvTimeRange;
    private TextView tvTodayTotal;
    private TextView tvAbnormal;
    private TextView tvNoOrder;
    private TextView tvMissOrder;
    private TextView tvDownOrder;
    /**
     * Null when the latest menu-list response has no "lastMenu" object, in which case the abnormal
     * row ignores clicks.
     */
    private MenuHomeLastMenu lastMenu;
    private RelativeLayout rlAbnormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because response handling uses the list, adapter and
        // pull-to-refresh view it sets up.
        initViews();
        getClassList();

    }

    private void initViews() {
        pageIndex = 1;
        classId = "";
        // The recipe-management button stays disabled and hidden until the permission response
        // says "yes".
        tvText.setEnabled(false);
        mListClass = new ArrayList<ClassModel>();
        mList = new ArrayList<MenuHomeHistoryList>();
        listview = mPullToRefresh.getRefreshableView();
        tvText.setVisibility(View.INVISIBLE);
        tvText.setText(getString(R.string.btn_menuList));
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);
        // onGroupClick consumes every group click, so groups opened by expandAll cannot be
        // collapsed by tapping.
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        initHeader();
    }

    private void initHeader() {
        headerView= LayoutInflater.from(this).inflate(R.layout.include_head_menu_home,null);
        txtTotalCount = (TextView)headerView.findViewById(R.id.txtTotalCount);
        rlAbnormal=(RelativeLayout)headerView.findViewById(R.id.rlAbnormal);
        tvAbnormal=(TextView)headerView.findViewById(R.id.item_txtAbnormal);
        tvTodayTotal=(TextView)headerView.findViewById(R.id.item_txtTotal);
        tvTimeRange=(TextView)headerView.findViewById(R.id.tvTimeRange);
        tvNoOrder=(TextView)headerView.findViewById(R.id.tvNoOrder);
        tvMissOrder=(TextView)headerView.findViewById(R.id.tvMissOrder);
        tvDownOrder=(TextView)headerView.findViewById(R.id.tvDownOrder);

        // The header is added before setAdapter, which older Android ListView versions require.
        listview.addHeaderView(headerView, null, true);
        // The adapter is built on mList itself, so dataDeal's in-place clear and addAll appear
        // after notifyDataSetChanged; mList must not be reassigned.
        mAdapter = new ModuleMenuHomeListAdapter(this, mList);
        listview.setAdapter(mAdapter);

        rlAbnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastMenu == null) {
                    return;
                }
                Intent intent=new Intent(ModuleMenuManagerActivity.this, DetailForMenuHomeListActivity.class);
                intent.putExtra("menuId",lastMenu.getMenuId());
                intent.putExtra("class_Id",classId);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取教师班级列表
     */
    private void getClassList() {
        netUtils.setResponseListener(this);
        // The progress dialog is closed in whichever callback answers.
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    /**
     * 获取点餐首页列表
     */
    private void getStudentAttendanceList() {
        netUtils.setResponseListener(this);
        // The page number is sent as text, so pageIndex 2 becomes "2".
        ContentValues list = mApiImpl.homeList(classId, pageIndex + "");
        netUtils.httpRequest(this, url_HomeMenuList, list);
    }

    /**
     * 获取点餐功能权限
     */
    private void getIsManeger() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.isManager();
        netUtils.httpRequest(this, url_IsManager, list);
    }


    /**
     * xUtils binds this method as the click handler of the three listed views.
     */
    @Event(value = {R.id.tvTitle, R.id.tvText, R.id.tvBack},
            type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // mSpinnerView and mClassAdapter exist only after a non-empty class list arrived
                // in setPopWin, so the chooser opens only then.
                if (mListClass!=null&&mListClass.size()>0){
                    mSpinnerView.showpopwindow(this, tvTitle, mClassAdapter);
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText://食谱管理
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (isManager.equals("yes")){
                    Intent intent=new Intent(this,MenuListManagerActivity.class);
                    intent.putExtra("classlist", (Serializable) mListClass);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Returning true marks the click handled, which stops the default expand/collapse.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // groupPosition indexes mList and childPosition indexes that group's history entries; an
        // entry with an empty menuId opens nothing.
        if (mList != null && mList.size() > 0) {
            String menuId = mList.get(groupPosition).getHistoryDate().get(childPosition).getMenuId();
            if (!TextUtils.isEmpty(menuId)) {
                Intent intent = new Intent(this, DetailForMenuHomeListActivity.class);
                intent.putExtra("menuId", menuId);
                intent.putExtra("class_Id", classId);
                startActivity(intent);
            }
        }
        return false;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog and the refresh indicator are reset first, whichever request completed.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Code "1" means success; any other code shows the server message and rolls back paging
        // and permission state the same way onFailure does.
        if (code.equals("1")) {
            if (type.equals(url_classlist)) {
                dataDeal(0, data);
            }
            if (type.equals(url_HomeMenuList)) {
                dataDeal(1, data);
            }
            if (type.equals(url_IsManager)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            // Undoes a pull-up increment: a pull-up from page 2 asks for page 3, and on failure
            // pageIndex returns to 2 so the next pull-up asks for page 3 again.
            if (type.equals(url_HomeMenuList)&&pageIndex>1){
                pageIndex--;
            }
            if (type.equals(url_IsManager)){
                isFirst=true;
            }
        }
    }


    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_HomeMenuList)&&pageIndex>1){
            pageIndex--;
        }
        if (type.equals(url_IsManager)){
            isFirst=true;
        }
    }


    /**
     * TYPE 0 handles the class list, 1 the menu list and 2 the permission answer.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                if (mListClass != null && mListClass.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    mPullToRefresh.setVisibility(View.VISIBLE);
                    // The first class is selected by default, and setPopWin then loads its page 1.
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvTitle.setText(item.getName());
                    setPopWin();
                } else {//暂无班级
                    llNoData.setVisibility(View.VISIBLE);
                    mPullToRefresh.setVisibility(View.GONE);
                }
                break;
            case 1:
                JSONObject lastMenuObject=data.optJSONObject("lastMenu");
                // lastMenu is replaced on every menu-list response, pull-up pages included; when
                // it becomes null the header keeps its previous text.
                lastMenu=lastMenuObject==null?null:GsonTools.gson2Bean(lastMenuObject.toString(),MenuHomeLastMenu.class);
                if (lastMenu != null) {
                    setLastMenu();
                }

                JSONArray jsonArray2 = data.optJSONArray("historyList");
                List<MenuHomeHistoryList> templist = GsonTools.jsonArray2List(jsonArray2, MenuHomeHistoryList.class);
                // A missing "historyList" leaves the shown list unchanged.
                if (templist != null) {
                    // Page 1 replaces the list contents, while later pages are appended.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    mList.addAll(templist);
                    mAdapter.notifyDataSetChanged();
                    // Newly added groups start collapsed, so all groups are expanded after each
                    // load.
                    expandAll();
                }
                // The permission request is chained here so it goes out after a menu list has
                // loaded.
                if (isFirst){
                    getIsManeger();
                    isFirst=false;
                }
                break;
            case 2:
                isManager=data.optString("isManager");//点餐权限 yes  操作
                // Any other value, including the empty string optString returns for a missing key,
                // leaves the button hidden; a granted "yes" is never revoked.
                if (isManager.equals("yes")){
                    tvText.setEnabled(true);
                    tvText.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void setLastMenu() {
        tvTimeRange.setText(lastMenu.getLastDateRange());
        tvMissOrder.setText(lastMenu.getMissOrder());
        tvNoOrder.setText(lastMenu.getNoOrder());
        tvDownOrder.setText(lastMenu.getDownOrder());
        tvAbnormal.setText(lastMenu.getErrNum());
        // The total is shown after a slash next to the abnormal count, so a totalNum of "30"
        // displays as "/30".
        tvTodayTotal.setText("/"+lastMenu.getTotalNum());
        // The class count keeps its previous text when the response has none.
        if (!TextUtils.isEmpty(lastMenu.getClassNum())){
            txtTotalCount.setText(lastMenu.getClassNum());
        }

    }

    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    private void setPopWin() {
        // A new chooser and adapter are built each time a non-empty class list arrives, bound to
        // that list.
        mSpinnerView = new MySpinnerViewTranspanrent();
        mClassAdapter = new ChooseClassTransparentAdapter(this, mListClass);
        // Loads page 1 for the default class just selected.
        refresh();
        mSpinnerView.setOnChooseResultListener(new MySpinnerViewTranspanrent.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                // Choosing a class switches classId and reloads page 1 for it behind a progress
                // dialog.
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                tvTitle.setText(item.getName());
                showProgressDialog();
                refresh();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    private void refresh() {
        pageIndex = 1;
        getStudentAttendanceList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The page is advanced before the request; the callbacks roll it back if the request
        // fails.
        pageIndex++;
        getStudentAttendanceList();
    }

}
