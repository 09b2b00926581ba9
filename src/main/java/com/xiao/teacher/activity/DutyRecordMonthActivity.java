/*
 * Shows a paged, pull-to-refresh list of duty check records for the date passed in the launching
 * intent. The records appear as expandable groups, and two dropdown filters narrow them by
 * department and by duty item. getList sends a request through netUtils, and onSuccess routes each
 * response to dataDeal by its request URL. The first successful record load also fetches the
 * department list, and duty items are fetched only after a department is chosen. The filters, the
 * page index and the record list are shared fields: each filter choice or refresh resets them and
 * requests page 1 again.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ChooseDutyItemAdapter;
import com.xiao.teacher.adapter.DutyRecordMonthAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.DutyItem;
import com.xiao.teacher.bean.DutyRecordBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout and view fields are bound through xUtils annotations. The activity handles pull-down and
 * pull-up gestures itself, as well as taps on child rows.
 */
@ContentView(R.layout.activity_duty_record_month)
public class DutyRecordMonthActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.llayoutFilter)
    private LinearLayout llayoutFilter;
    @ViewInject(R.id.txtDepartment)
    private TextView txtDepartment;
    @ViewInject(R.id.txtDutyItem)
    private TextView txtDutyItem;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;

    /**
     * These spinners and their adapters are created only when their lists arrive, so they stay
     * null until then, and onClick checks list sizes before using them.
     */
    private MySpinnerView mSpinnerViewDepartment;
    private MySpinnerView mSpinnerViewDutyItem;

    private ExpandableListView listview;
    private DutyRecordMonthAdapter mAdapter;
    private ChooseClassAdapter mAdapterDepartment;
    private ChooseDutyItemAdapter mAdapterDutyItem;

    /**
     * The paths double as the type key in onSuccess and onFailure, which is how the three
     * responses are told apart.
     */
    private String url_list = "/API/teacher/tchAllDutyCheckListV460.do";
    private String url_departmentList = "/API/teacher/tchDepartmentListV460.do";
    private String url_dutyItemList = "/API/teacher/tchDutyItemListV460.do";

    private List<ClassModel> mListDepartment;
    private List<DutyItem> mListDutyItem;
    private List<DutyRecordBean.DutyRecordMonthBean> mList;

    private String date;
    /**
     * Both ids start empty, meaning no filter is chosen; onSuccess checks departmentId for
     * emptiness before it loads duty items.
     */
    private String departmentId;
    private String dutyItemId;

    /**
     * The page number is 1-based. Pull-up raises it before the request, and a failed record
     * request lowers it again.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getList();
    }

    private void initViews() {
        date = getIntent().getStringExtra("date");
        dutyItemId = "";
        departmentId = "";
        pageIndex = 1;

        mList = new ArrayList<>();
        mListDepartment = new ArrayList<>();
        mListDutyItem = new ArrayList<>();

        tvTitle.setText(getString(R.string.title_duty_record));

        mPullToRefresh.setOnRefreshListener(this);
        listview = mPullToRefresh.getRefreshableView();
        // The arrow indicator is hidden; expandAll opens every group after each load.
        listview.setGroupIndicator(null);
        listview.setOnChildClickListener(this);
        mAdapter = new DutyRecordMonthAdapter(this,mList);
        listview.setAdapter(mAdapter);

    }

    private void getDepartmentList(){
        // All three requests report to the same onSuccess and onFailure pair, so the listener is
        // set again before each call.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getDepartmentList();
        netUtils.httpRequest(this,url_departmentList,list);
    }

    protected void getDutyItemList() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getDutyItemList(departmentId);
        netUtils.httpRequest(this, url_dutyItemList, list);
    }

    private void getList() {
        netUtils.setResponseListener(this);
        // Only the record request shows the progress dialog; both onSuccess and onFailure close
        // it.
        showProgressDialog();
        ContentValues cv = mApiImpl.allDutyCheckListV360(date,departmentId,dutyItemId,pageIndex);
        netUtils.httpRequest(this, url_list, cv);
    }

    @Event({R.id.tvBack, R.id.llayoutDepartment, R.id.llayoutDutyItem})
    private void onClick(View v) {
        // Repeated fast taps are ignored so a popup or finish is not triggered twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.llayoutDepartment:
                // A tap before the department list has loaded does nothing, because the spinner
                // and adapter do not exist yet.
                if(mListDepartment != null && mListDepartment.size() > 0) {
                    mSpinnerViewDepartment.showpopwindow(this, llayoutFilter, mAdapterDepartment);
                }
                break;
            case R.id.llayoutDutyItem:
                // The item list is empty until a department is chosen and its items arrive, or
                // when that department has none, so a toast is shown instead.
                if(mListDutyItem != null && mListDutyItem.size() > 0) {
                    mSpinnerViewDutyItem.showpopwindow(this, llayoutFilter, mAdapterDutyItem);
                }else{
                    CommonUtil.StartToast(this,"当前部门下没有值班项目哦~");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if(mList == null || mList.size() == 0){
            return false;
        }
        // The ids of every check in the tapped group are collected so the detail screen can page
        // through them, starting at the tapped child. For example, tapping the second of three
        // children passes three ids and index 1.
        if(!CommonUtil.isFastDoubleClick()){
            List<DutyRecordBean.DutyRecordMonthChildBean> list = mList.get(groupPosition).dutyCheckList;
            String[] array = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                DutyRecordBean.DutyRecordMonthChildBean bean = mList.get(groupPosition).dutyCheckList.get(i);
                array[i] = bean.dutyCheckId;
            }
            Intent intent = new Intent(this, DetailForDutyRecordMonthActivity.class);
            intent.putExtra("array",array);
            intent.putExtra("index",childPosition);
            startActivity(intent);
        }
        return false;
    }
    @Override
    public void onSuccess(String type, int status, String dataflag, String message, JSONObject response) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // A dataflag of "1" means success; anything else shows the server message, and nothing
        // changes.
        if (dataflag.equals("1")) {
            if (type.equals(url_list)) {
                dataDeal(0, response);
                // The department list is loaded lazily after a record response. Choosing a
                // department clears mListDutyItem, so the next record response fetches that
                // department's items.
                if(mListDepartment == null || mListDepartment.size() == 0){
                    getDepartmentList();
                }else{
                    if(!TextUtils.isEmpty(departmentId)){
                        if(mListDutyItem == null || mListDutyItem.size() == 0){
                            getDutyItemList();
                        }
                    }
                }
            }
            if (type.equals(url_departmentList)) {
                dataDeal(1, response);
            }
            if (type.equals(url_dutyItemList)) {
                dataDeal(2,response);
            }
        } else {
            CommonUtil.StartToast(this, message);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // This undoes the pull-up increment so the next pull-up asks for the same page again; page
        // 1 is never lowered.
        if (type.equals(url_list) && pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * TYPE 0 appends a page of records, TYPE 1 replaces the departments, and TYPE 2 replaces the
     * duty items. Each reads the "list" array of the response.
     */
    private void dataDeal(int TYPE, JSONObject response) {
        switch (TYPE) {
            case 0: {
                JSONArray jsonArray= response.optJSONArray("list");
                List<DutyRecordBean.DutyRecordMonthBean> tempList = GsonTools.jsonArray2List(jsonArray,DutyRecordBean.DutyRecordMonthBean.class);
                if(tempList != null && tempList.size() > 0) {
                    // Records are appended rather than replaced, since refresh and filter changes
                    // clear mList before asking for page 1. Pages therefore add up as the user
                    // pulls up.
                    mList.addAll(tempList);
                }
                mAdapter.notifyDataSetChanged();
                if(mList != null && mList.size() > 0){
                    expandAll();
                }
                // This switches between the list and the no-data view depending on whether mList
                // has entries.
                Utils.noDataPullToRefreshExpandPerfect(mList,mPullToRefresh,llNoData);
                break;
            }
            case 1:{
                JSONArray jsonArray1= response.optJSONArray("list");
                List<ClassModel> temp = GsonTools.jsonArray2List(jsonArray1,ClassModel.class);
                // An empty department response keeps the previous list and leaves the spinner
                // unbuilt.
                if(temp != null && temp.size() > 0){
                    mListDepartment.clear();
                    mListDepartment.addAll(temp);
                    setPopWinDepartment();
                }
                break;
            }
            case 2: {
                JSONArray jsonArray1 = response.optJSONArray("list");
                List<DutyItem> tempList = GsonTools.jsonArray2List(jsonArray1, DutyItem.class);
                if (tempList != null && tempList.size() > 0) {
                    mListDutyItem.clear();
                    mListDutyItem.addAll(tempList);
                    setPopWinDutyItem();
                }
                break;
            }

        }
    }

    /**
     * Every group is expanded so its checks are visible without tapping the group header.
     */
    private void expandAll() {
        for (int i = 0; i < mList.size(); i++){
            listview.expandGroup(i);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        //下拉刷新数据
        refresh();
    }

    private void refresh(){
        // Old rows are cleared before page 1 is requested, because dataDeal appends.
        if(mList != null && mList.size() > 0){
            mList.clear();
        }
        pageIndex = 1;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        //上拉加载数据
        pageIndex++;
        getList();
    }

    @SuppressLint("ResourceAsColor")
    private void setPopWinDepartment() {
        // A new spinner and adapter are built each time the department list arrives; the adapter
        // wraps the same mListDepartment object.
        mSpinnerViewDepartment = new MySpinnerView();
        mAdapterDepartment = new ChooseClassAdapter(this,mListDepartment);
        mSpinnerViewDepartment.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

            @Override
            public void onResult(int position) {
                ClassModel bean = mListDepartment.get(position);
                // Choosing a department resets the duty item filter and its label, then clears the
                // records and the old item list and reloads page 1. The items for the new
                // department are fetched from onSuccess.
                departmentId = bean.getId();
                dutyItemId = "";
                txtDepartment.setText(bean.getName());
                txtDutyItem.setText(getString(R.string.btn_dutyItem));
                setTextViewColor(txtDepartment, R.color.color_thin_blue);
                setTextViewColor(txtDutyItem, R.color.color_thin_black1);
                if(mList != null && mList.size() > 0){
                    mList.clear();
                }
                if(mListDutyItem != null && mListDutyItem.size() > 0){
                    mListDutyItem.clear();
                }
                pageIndex = 1;
                getList();
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private void setPopWinDutyItem() {
        mSpinnerViewDutyItem = new MySpinnerView();
        mAdapterDutyItem = new ChooseDutyItemAdapter(this,mListDutyItem);
        mSpinnerViewDutyItem.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

            @Override
            public void onResult(int position) {
                DutyItem item = mListDutyItem.get(position);
                // Choosing a duty item keeps the current department, clears the records and
                // reloads page 1 with both filters.
                dutyItemId = item.getDutyItemId();
                txtDutyItem.setText(item.getDutyItemName());
                setTextViewColor(txtDutyItem, R.color.color_thin_blue);
                if(mList != null && mList.size() > 0){
                    mList.clear();
                }
                pageIndex = 1;
                getList();
            }
        });
    }

    private void setTextViewColor(TextView txt,int colorId){
        // The color resource id is resolved to its actual color value before it is applied to the
        // text.
        txt.setTextColor(getResources().getColor(colorId));
    }
}
