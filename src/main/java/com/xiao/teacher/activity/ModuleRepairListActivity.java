/*
 * Lists repair requests page by page in a pull-to-refresh list. getList sends the current
 * pageIndex, and onSuccess hands the reply to dataDeal, which appends the "list" array to mList
 * and redraws the adapter. Pulling up advances the page and appends; pulling down, returning from
 * the add screen, or resuming with a true "refresh" extra calls refresh, which clears the list and
 * reloads page 1. When a request fails or returns a code other than "1", pageIndex is stepped back
 * so the same page can be requested again.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.RepairListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RepairListItem;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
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
 * 维修申报--首页
 */
@ContentView(R.layout.activity_common_listview)
public class ModuleRepairListActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvBack)
    private TextView tvBack;//back
    @ViewInject(R.id.tvText)
    private TextView tvText;//添加
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;//标题
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;//listview

    /**
     * 1-based number of the last requested page.
     */
    private int pageIndex;
    private List<RepairListItem> mList;
    private RepairListAdapter mAdapter;

    private String url_repairList = "/API/teacher/tchRepairListV460.do";//维修列表
    /**
     * TYPE0 selects the list-parsing branch in dataDeal; DETAIL and ADD_REPAIR are request codes
     * for the detail and add screens.
     */
    private static final int TYPE0 = 0;
    private static final int DETAIL = 1;
    private static final int ADD_REPAIR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getList();
    }

    //初始化组件
    private void initViews() {
        tvText.setText(getString(R.string.btn_add));
        tvTitle.setText(getString(R.string.title_repair_list));
        pageIndex = 1;
        mList = new ArrayList<RepairListItem>();
        mAdapter = new RepairListAdapter(this, mList);
        mPullToRefresh.setAdapter(mAdapter);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnItemClickListener(this);

        Utils.noDataPullToRefresh(this, mPullToRefresh);
    }

    private void getList() {
        // If the request helpers are still null they are created here before use.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(this);
        }
        netUtils.setResponseListener(this);
        showProgressDialog();
        // The page number goes to the server as a string, e.g. "2" after one pull-up from page 1.
        ContentValues list = mApiImpl.getRepairList(pageIndex + "");
        netUtils.httpRequest(this, url_repairList, list);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Fast repeated taps are ignored so only one add screen opens.
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivityForResult (new Intent(this, AddRapairListActivity.class),ADD_REPAIR);
                }
                break;
            default:
                break;
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                // Rows are appended after those already shown, so page 2's rows follow page 1's.
                JSONArray jsonArray = data.optJSONArray("list");
                if (mList != null) {
                    List<RepairListItem> tempList = GsonTools.jsonArray2List(
                            jsonArray, RepairListItem.class);
                    if (mList != null) {
                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_repairList)) {
                dataDeal(TYPE0, data);
            }
        } else {
            // Undoes the pull-up increment so the next pull-up asks for the same page again; page
            // 1 is never stepped below 1.
            if (type.equals(url_repairList) && pageIndex > 1) {
                pageIndex--;
            }
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Same rollback as for an error code, but no message is shown.
        if (url_repairList.equals(type) && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Position 0 is the list's leading header row, so data item i sits at position i + 1;
        // tapping position 3 opens mList.get(2).
        if (mList == null || mList.size() == 0 || position == 0) {
            return;
        }
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, DetailForRepairActivity.class);
        intent.putExtra("repairId", mList.get(position - 1).getId());
        // The current page number is passed along as a string.
        intent.putExtra("pageIndex",pageIndex+"");
        startActivityForResult(intent, DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the add screen triggers a reload, whatever its result code; returning from the
        // detail screen changes nothing here.
        switch (requestCode){
            case ADD_REPAIR:
                refresh();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        Boolean isRefresh = intent.getBooleanExtra("refresh", false);
        // The flag is cleared on the held intent so a later resume with the same intent does not
        // reload again.
        intent.putExtra("refresh", false);
        if (isRefresh) {
            showProgressDialog();
            refresh();
            Log.e("onResume","refresh=true");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume see a "refresh" extra sent to an already running
        // instance.
        setIntent(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is advanced before the request and is stepped back if the request fails.
        pageIndex++;
        getList();
    }

    public void refresh() {
        // Resets to page 1 and empties the list, so the reply replaces the rows instead of
        // extending them.
        pageIndex = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getList();
    }
}
