/*
 * Shows a teacher's list of parent volunteers for one class, loaded from a server API, with
 * screens for adding and viewing a volunteer and a long-press delete. initViews reads the teacher
 * and class ids from shared preferences and binds the pull-to-refresh list to an adapter built
 * over mList. Both the list request and the delete request go through netUtils with this activity
 * as listener. onSuccess tells the replies apart by request path and passes them to dataDeal. A
 * confirmed delete, or a return from the add screen, resets to page 1, clears mList and reloads.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.xiao.teacher.adapter.ModuleVolunteerListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.VolunteerModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 家长义工列表页面
 */
@ContentView(R.layout.activity_main_common_listview)
public class ModuleVolunteerListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * Page number sent with the next list request; it starts at 1, pull-up adds one and refresh
     * resets it.
     */
    private int pageIndex;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    /**
     * Handed to the adapter in initViews; every add or clear is followed by notifyDataSetChanged
     * so the rows match.
     */
    private List<VolunteerModel> mList;
    private ListView listview;
    private ModuleVolunteerListAdapter mAdapter;
    private String mainTchId;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvText)
    private TextView tvText;
    private String classId;
    private String className;
    /**
     * Request code for AddVolunteerActivity, matched again in onActivityResult.
     */
    private final int AddVolunteer = 3;
    /**
     * Each path is both the request URL and the type key that onSuccess and onFailure compare
     * against.
     */
    private String url_volunteerList = "/API/teacher/tchVolunteerListV460.do";
    private String url_del_volunteer = "/API/teacher/tchVolunteerDeleteV460.do";
    private int delPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getVolunteerList();
    }

    private void initViews() {

        pageIndex = 1;
        mainTchId = SharedPreferenceUtil.getString(this, "TCH_ID", "");

        //设置班级选择
        classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");
        tvClass.setText(className);
        tvTitle.setText(getString(R.string.title_volunteer));
        tvText.setText(getString(R.string.btn_add));

        mList = new ArrayList<VolunteerModel>();
        listview = mPullToRefresh.getRefreshableView();
        mAdapter = new ModuleVolunteerListAdapter(ModuleVolunteerListActivity.this, mList);
        listview.setAdapter(mAdapter);
        // Pull gestures are turned off here, so the refresh callbacks below only run if the mode
        // is changed later.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(listview);

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //只有可删除的条目才显示删除菜单
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Subtracts one for the header row the pull-to-refresh list adds, so long-pressing the
        // first volunteer (position 1) reads mList index 0.
        String isCanDel = mList.get(info.position - 1).getIsCanDelete();

        // The delete entry appears only when isCanDelete is non-empty and ends with "yes";
        // otherwise the menu stays empty.
        if (!TextUtils.isEmpty(isCanDel) && isCanDel.endsWith("yes")) {
            getMenuInflater().inflate(R.menu.menu_delete_volunteer, menu);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean isDelete = false;

        if (item.getItemId() == R.id.delete_notice) {
            isDelete = true;
        }

        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Same header offset as in onCreateContextMenu.
        delPosition = menuInfo.position - 1;
        VolunteerModel data = mList.get(delPosition);
        // The row is not removed here; the list reloads in dataDeal case 2 once the server
        // confirms.
        delVolunteer(data.getVolunteerId());

        // Reports the click handled for the delete entry and defers to the superclass otherwise.
        return isDelete || super.onContextItemSelected(item);
    }

    //删除家长义工
    private void delVolunteer(String volunteerId) {

        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.delVolunteer(volunteerId);
        netUtils.httpRequest(ModuleVolunteerListActivity.this, url_del_volunteer, cv);

    }

    //请求家长义工列表
    private void getVolunteerList() {
        // The class label is disabled while a list request is pending and enabled again when the
        // list reply or failure arrives.
        tvClass.setEnabled(false);
        netUtils.setResponseListener(this);
        // The request carries the teacher id, the class id and the current page.
        ContentValues cv = mApiImpl.volunteerList(mainTchId, classId, pageIndex);
        netUtils.httpRequest(ModuleVolunteerListActivity.this, url_volunteerList, cv);
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.tvClass})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Ignores a quick second tap so the add screen is not opened twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddVolunteerActivity.class);
                    startActivityForResult(intent, AddVolunteer);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VolunteerModel data = mList.get((int) id);
        Intent intent = new Intent();
        intent.putExtra("volunteerId", data.getVolunteerId());
        intent.setClass(ModuleVolunteerListActivity.this, DetailForVolunteerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSuccess(String type, int statusCode, String status, String errMsg, JSONObject data) {

        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();

        // Only status "1" reaches dataDeal; any other status shows the server's errMsg instead.
        if (status.equals("1")) {
            if (type.equals(url_volunteerList)) {
                dataDeal(1, data);
            }else if(type.equals(url_del_volunteer)){
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(ModuleVolunteerListActivity.this, errMsg);
        }

        // Re-enabled for every list reply, successful or not, to match the disable in
        // getVolunteerList.
        if (type.equals(url_volunteerList)) {
            tvClass.setEnabled(true);
        }

    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {

        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(ModuleVolunteerListActivity.this, getString(R.string.toast_request_fail));

        if (type.equals(url_volunteerList)) {
            tvClass.setEnabled(true);
        }

    }

    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;


    /**
     * TYPE 1 appends a page of volunteers from "dataList"; TYPE 2 handles a confirmed delete.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 1:
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<VolunteerModel> templist = GsonTools.jsonArray2List(jsonArray, VolunteerModel.class);
                // A null or empty page leaves mList unchanged, but the notify and no-data check
                // below still run, so an empty first page shows llNoData.
                if (templist != null && templist.size() > 0) {
                    // Rows are appended, so a caller that wants a fresh list must clear mList
                    // first, as refresh does.
                    mList.addAll(templist);
                }

                mAdapter.notifyDataSetChanged();
                Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);

                break;
            case 2:
                CommonUtil.StartToast(ModuleVolunteerListActivity.this, "删除成功");
                // Reloads from page 1 rather than removing the row locally, so the list matches
                // the server.
                refresh();

                break;
        }
    }

    /**
     * Resets to page 1, empties the list and adapter, then requests the first page again.
     */
    private void refresh() {
        pageIndex = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getVolunteerList();
    }

    private void addRefresh() {
        // Re-reads CLASS_NAME from preferences for the label before reloading.
        tvClass.setText(SharedPreferenceUtil.getString(ModuleVolunteerListActivity.this, "CLASS_NAME", ""));
        refresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is appended to mList by dataDeal case 1.
        pageIndex++;
        getVolunteerList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads; classId is replaced by the "class_Id" extra, so the reload uses
        // that class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AddVolunteer:
                    classId = data.getStringExtra("class_Id");
                    addRefresh();
                    break;
            }
        }

    }
}
