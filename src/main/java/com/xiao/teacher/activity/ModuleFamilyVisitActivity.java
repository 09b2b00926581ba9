/*
 * Runs the teacher's family-visit list screen. It fetches the visit types, then the months, then
 * the first page of visits, and it fetches them in that order. onCreate starts the chain with
 * getType. Each response arrives in onSuccess, which matches it by request path and hands it to
 * dataDeal. Each handler there starts the next request. The selected type id (type), the month
 * (yearAndMonth) and pageIndex are shared by every list request. The two popups and pull-up paging
 * change these fields and then reload. A delete from the long-press menu, a successful create or a
 * "refresh" intent extra all restart the list from page 1.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleFamilyVisitHomeAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.FamilyVisitBean;
import com.xiao.teacher.bean.IdMsgModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupChooseFamilyVisitTime;
import com.xiao.teacher.view.PopupChooseFamilyVisitType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 模块：家访
 */
@ContentView(R.layout.activity_home_school_contact)
public class ModuleFamilyVisitActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{


    /**
     * Case codes for dataDeal: TYPE0 handles the type response and TYPE1 the month response. The
     * list and delete responses use the literal codes 2 and 3.
     */
    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;//标题
    @ViewInject(R.id.tvText)
    private TextView tvText;//右上角文字
    @ViewInject(R.id.tvType)
    private TextView tvType; //选择家访的类型
    @ViewInject(R.id.tvTime)
    private TextView tvTime; //选择家访的时间
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;//下拉刷新listview
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;//没有家访的视图

    /**
     * Always begins with the locally built "all visits" entry (id "0"); the server's types are
     * appended after it, so index 0 is never a server type.
     */
    private List<IdMsgModel> mListType;//家访的类型
    private List<IdMsgModel> mListTime;//家访的时间
    /**
     * The same list instance is handed to mAdapter, so it is only cleared or appended in place,
     * never replaced, or the adapter would stop seeing changes.
     */
    private List<FamilyVisitBean.HomeList> mList; //家访记录列表
    private ModuleFamilyVisitHomeAdapter mAdapter; //适配器
    /**
     * 1-based page sent with each list request: pull-up raises it, refresh resets it to 1, and a
     * failed list request for a page above 1 lowers it again.
     */
    private int pageIndex; //分页显示的页数
    private String yearAndMonth;//综合测评时间
    private String type;//选择的类型id
    private ListView listview;
    private PopupChooseFamilyVisitType popupType;
    private PopupChooseFamilyVisitTime popupTime;
    /**
     * Request code for the create screen; a RESULT_OK result carrying it reloads the list in
     * onActivityResult.
     */
    private final int RequestAdd = 4;
    /**
     * Index into mList (already shifted past the menu position offset) of the record chosen for
     * deletion.
     */
    private int delPosition;//删除的item的position

    /**
     * Each path is both the request target and the key onSuccess and onFailure compare against to
     * tell responses apart.
     */
    private String url_GetVisitDictionaryType = "/API/teacher/tchGetVisitDictionaryTypeV460.do";//家访类型
    private String url_getMoralEduMonthList = "/API/teacher/morality/getMonthListV460.do";//综合测评时间
    private String url_tchFamilyVisitDelete = "/API/teacher/tchFamilyVisitDeleteV460.do";//删除家访
    private String url_tchFamilyVisitList = "/API/teacher/tchFamilyVisitListV460.do";//家访列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getType();
    }

    /**
     * Sets the starting state before any request. type "0" selects the "all" entry until types
     * arrive, and an empty yearAndMonth keeps the list from loading until a month is known.
     */
    private void initView() {
        pageIndex = 1;
        yearAndMonth = "";

        tvTitle.setText(getString(R.string.title_module_family_visit));
        tvText.setText(getString(R.string.btn_create_family_visit));

        mListType = new ArrayList<>();

        //先添加一个全部家访，是否选择为是
        IdMsgModel idMsgModel = new IdMsgModel("0", "全部家访", "1");

        mListType.add(idMsgModel);

        type = "0";

        mListTime = new ArrayList<>();
        mList = new ArrayList<>();
        mAdapter = new ModuleFamilyVisitHomeAdapter(this, mList);
        listview = mPullToRefresh.getRefreshableView();
        listview.setAdapter(mAdapter);

        // Pulling starts disabled, so no refresh or load-more can be triggered before the first
        // list response.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);

        // Long-press on a row opens the context menu built in onCreateContextMenu, which is the
        // only route to deleting a visit.
        registerForContextMenu(listview);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The menu position runs one ahead of mList, so one is subtracted. For example, the first
        // record arrives as position 1 and reads mList.get(0).
        String isCanDel = mList.get(info.position-1).getIsCanDelete();
        // The delete menu is inflated only when the record's flag ends with "yes". An empty or
        // null flag leaves the menu empty, so that record offers nothing to select.
        if (!TextUtils.isEmpty(isCanDel) && isCanDel.endsWith("yes")){//表示显示删除
            android.view.MenuInflater inflater = getMenuInflater();
            //加载xml文件
            inflater.inflate(R.menu.menu_delete_volunteer, menu);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean isRespond = false;
        switch (item.getItemId()) {
            case R.id.delete_notice:
                isRespond = true;
                break;

            default:
                break;
        }

        //删除家访
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Same one-row offset as in onCreateContextMenu. It is saved in delPosition before the
        // request starts.
        delPosition = info.position -1;
        FamilyVisitBean.HomeList model = mList.get(delPosition);

        // The id is sent as a string; the outcome comes back through onSuccess to dataDeal case 3,
        // which reloads from page 1.
        delFamilyVisit(""+model.getId());

        return isRespond || super.onContextItemSelected(item);
    }


    /**
     * 初始化家访类型的pop视图
     */
    private void iniPopType() {

        // The popup is built once and reused. Its click callback looks up mListType by the clicked
        // position, so the popup's data and mListType must stay in the same order.
        if (mListType != null && mListType.size() > 0) {
            if (popupType == null) {

                popupType = new PopupChooseFamilyVisitType(this, new PopupChooseFamilyVisitType.ChooseFamilyVisitTypeItemClickListener() {

                    @Override
                    public void clickType(int position) {
                        type = mListType.get(position).getId();
                        tvType.setText(mListType.get(position).getMsg());
                        // Reloads only when both filters are set; before the month response
                        // arrives yearAndMonth is empty and a type choice only updates the label.
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(yearAndMonth)) {
                            refresh();
                        }
                    }

                });
                popupType.setData(mListType);
            }
        } else {
            CommonUtil.StartToast(ModuleFamilyVisitActivity.this, "暂无可选的类型");
        }
    }

    /**
     * 初始化家访时间的pop视图
     */
    private void iniPopTime() {

        if (mListTime != null && mListTime.size() > 0) {
            if (popupTime == null) {

                popupTime = new PopupChooseFamilyVisitTime(this, new PopupChooseFamilyVisitTime.ChooseFamilyVisitTimeItemClickListener() {

                    @Override
                    public void clickType(int position) {
                        // Month entries carry an empty id, so the month text itself is the value
                        // sent as the list filter.
                        yearAndMonth = mListTime.get(position).getMsg();
                        tvTime.setText(yearAndMonth);
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(yearAndMonth)) {
                            refresh();
                        }
                    }

                });
                popupTime.setData(mListTime);
            }
        } else {
            CommonUtil.StartToast(ModuleFamilyVisitActivity.this, "暂无可选的时间");
        }
    }

    /**
     * 删除家访
     */
    private void delFamilyVisit(String visitId){
        // Every request re-registers this activity as the shared netUtils listener before sending,
        // so the response reaches this screen's onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.delFamilyVisit(visitId);
        netUtils.httpRequest(this, url_tchFamilyVisitDelete, list);
    }

    /**
     * 获取类型
     */
    private void getType() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getFamilyVisitType();
        netUtils.httpRequest(this, url_GetVisitDictionaryType, list);
    }

    /**
     * 获取综合测评时间
     */
    private void getTime() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.moralEduGetMonthList();
        netUtils.httpRequest(this, url_getMoralEduMonthList, list);
    }

    /**
     * 获取列表
     */
    private void getList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getFamilyHomeList(type, yearAndMonth, pageIndex);
        netUtils.httpRequest(this, url_tchFamilyVisitList, list);
    }

    @Event({R.id.tvText, R.id.tvType, R.id.tvTime, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvText://右上角文字
                // isFastDoubleClick filters repeated taps so one tap does not open the create
                // screen twice.
                if(!CommonUtil.isFastDoubleClick()){
                    Intent intent = new Intent();
                    intent.setClass(this, CreateFamilyVisitActivity.class);
                    startActivityForResult(intent,RequestAdd);
                }
                break;
            case R.id.tvType://选择家访的类别
                if(!CommonUtil.isFastDoubleClick()){
                    // popupType exists only after the type response has been handled, so a tap
                    // before that shows the "no types" toast instead.
                    if (popupType != null && mListType != null && mListType.size() > 0) {
                        popupType.getPopwindow().showAsDropDown(tvType);
                    } else {
                        CommonUtil.StartToast(ModuleFamilyVisitActivity.this, "暂无可选的家访类型");
                    }
                }
                break;
            case R.id.tvTime://选择家访的时间
                if(!CommonUtil.isFastDoubleClick()){
                    if (mListTime != null && mListTime.size() > 0) {
                        popupTime.getPopwindow().showAsDropDown(tvType);
                    } else {
                        CommonUtil.StartToast(ModuleFamilyVisitActivity.this, "暂无可选的时间");
                    }
                }
                break;
            case R.id.tvBack:
                if(!CommonUtil.isFastDoubleClick()){
                    finish();
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        FamilyVisitBean.HomeList item = mList.get((int) position);
        Intent intent = new Intent();
        intent.setClass(this, DetailForFamilyVisitFirstActivity.class);
        // The detail screen receives the visit name as its title and the numeric id as a string
        // under "visitId".
        intent.putExtra("title", item.getName());
        intent.putExtra("visitId", ""+item.getId());
        startActivity(intent);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The progress dialog and the pull animation are ended for every response, whatever its
        // path or result.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Server code "1" means success; any other code shows the server's own message.
        if (code.equals("1")) {

            if (type.equals(url_GetVisitDictionaryType)) {//家访类型
                dataDeal(TYPE0, data);
            }
            if (type.equals(url_getMoralEduMonthList)) {//家访时间
                dataDeal(TYPE1, data);
            }
            else if (type.equals(url_tchFamilyVisitList)) {//家访列表
                dataDeal(2, data);
            }
            else if (type.equals(url_tchFamilyVisitDelete)){
                dataDeal(3,data);
            }
        } else {
            // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same
            // page again. For example, page 3 fails, pageIndex drops to 2, and the next pull-up
            // requests 3.
            if (type.equals(url_tchFamilyVisitList) && pageIndex > 1) {
                pageIndex--;
            }
            CommonUtil.StartToast(this, msg);
        }
    }


    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_tchFamilyVisitList) && pageIndex > 1) {
            pageIndex--;
        }
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0://家访类型

                // Server types are appended after the "all" entry, so resetting the label and type
                // to index 0 always selects "all visits".
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<IdMsgModel> tempType = GsonTools.jsonArray2List(jsonArray, IdMsgModel.class);

                if (tempType != null && tempType.size() > 0) {
                    mListType.addAll(tempType);
                }

                tvType.setText(mListType.get(0).getMsg());
                type = mListType.get(0).getId();

                // iniType clears the other selection flags before the popup is built from the
                // list. getTime then starts the month request, so months are only fetched after
                // types succeed.
                iniType();
                iniPopType();
                getTime();
                break;

            case TYPE1://家访时间
                jsonArray = data.optJSONArray("monthList");

                // The first month is flagged as selected ("1") and the rest are not. For three
                // months the flags are 1, 0, 0, which matches yearAndMonth being set to the first
                // one.
                List<String> tempTime = GsonTools.jsonArray2ListString(jsonArray, String.class);

                if (tempTime != null && tempTime.size() > 0) {
                    mListTime.add(new IdMsgModel("", tempTime.get(0), "1"));
                    for (int i = 1; i < tempTime.size(); i++) {
                        mListTime.add(new IdMsgModel("", tempTime.get(i), "0"));
                    }
                }

                if (mListTime != null && mListTime.size() > 0) {
                    yearAndMonth = mListTime.get(0).getMsg();
                    tvTime.setText(yearAndMonth);
                }

                iniPopTime();

                // If the server returns no months, yearAndMonth stays empty and no list request is
                // ever made.
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(yearAndMonth)) {
                    getList();
                }

                break;

            case 2://家访记录列表
                jsonArray = data.optJSONArray("dataList");
                List<FamilyVisitBean.HomeList> temp = GsonTools.jsonArray2List(jsonArray, FamilyVisitBean.HomeList.class);

                if (mList != null) {
                    // Appends the page. refresh clears mList before requesting page 1, so page 1
                    // starts from empty and later pages extend it.
                    mList.addAll(temp);
                    mAdapter.notifyDataSetChanged();

                    // Only a fresh first page scrolls back to the top; appended pages keep the
                    // scroll position.
                    if (pageIndex == 1) {
                        listview.setSelection(0);
                    }

                    Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);
                }
                break;

            case 3:
                // After a delete the whole list is reloaded from page 1 rather than removing one
                // row, so positions and paging stay in step with the server.
                CommonUtil.StartToast(ModuleFamilyVisitActivity.this, "删除成功！");
                refresh();
                break;


            default:
                break;
        }
    }

    /**
     * 类型初始化
     */
    private void iniType() {
        // Starts at 1 so the "all" entry at index 0 keeps the "1" flag it was created with,
        // leaving it the only selected type.
        for (int i = 1; i < mListType.size(); i++) {
            mListType.get(i).setIsSel("0");
        }
    }

    /**
     * 刷新列表：回到第一页并重新获取
     */
    private void refresh() {
        // Resets paging and empties the list before requesting page 1, so the response in dataDeal
        // case 2 is appended to an empty list.
        pageIndex = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Load-more asks for the next page; onSuccess and onFailure step pageIndex back if that
        // request fails.
        pageIndex++;
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        // Only a successful return from the create screen reloads; a cancelled create leaves the
        // list as it is.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case RequestAdd:
                    showProgressDialog();
                    refresh();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume","执行onResume---------------------------------------------");
        // The "refresh" extra is read from the current intent on every resume, so each resume
        // while it is true reloads the list.
        Boolean isRefresh = getIntent().getBooleanExtra("refresh",false);
        if (isRefresh){
            showProgressDialog();
            refresh();
            Log.e("onResume","refresh=true");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the next onResume reads the extra from the newest launch
        // instead of the first one.
        setIntent(intent);
    }







}
