/*
 * Lists teacher evaluations for the stored teacher, talk and class ids, opens the detail screen
 * for a tapped row, and starts the add screen. getEvaluateList posts those ids with pageIndex to
 * the evaluation-list endpoint, and onSuccess hands the evaluateList array to dataDeal. dataDeal
 * fills the shared mList that the adapter was built over once in initView. refresh resets to page
 * 1 and reloads; it runs after the add screen returns, or on resume when the current intent
 * carries a true "refresh" extra. The class selector is disabled for the duration of each list
 * request.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleEvaluateListActivityAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.EvaluateModel;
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
 * 教师评语List
 */

@ContentView(R.layout.activity_main_common_listview)
public class ModuleEvaluateListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    //新建评语的请求码
    private final int RequestAddEvaluate=4;

    /**
     * 标题栏
     */
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    /**
     * 新建
     */
    @ViewInject(R.id.tvText)
    private TextView tvText;
    /**
     * 全部班级
     */
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    /**
     * 数据列表
     */
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    /**
     * Inner ListView of the pull-to-refresh widget, used for item clicks and for scrolling back to
     * the top.
     */
    private ListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    /**
     * One-based page number; pull-up advances it, and unsuccessful requests step it back.
     */
    private int pageIndex;
    /**
     * Single list instance shared with the adapter. It is cleared and refilled in place and never
     * reassigned after initView, so the adapter always sees the current rows.
     */
    private List<EvaluateModel> mList;
    private ModuleEvaluateListActivityAdapter mAdapter;

    /**
     * 评语列表请求地址
     */
    private String url_evaluatelist = "/API/teacher/tchEvaluteListV460.do";

    /**
     * 班级
     */
    private String classId;
    private String className;

    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;
    //本地存储的数据，TALK_ID和TCH_ID
    private  String mainTchId = ""+
            "";
    private String mainTalkId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getEvaluateList();
    }

    /**
     * The adapter is created over the empty mList before any data arrives. Mode DISABLED turns off
     * pull gestures, so reloads come from onActivityResult and onResume rather than from pulling.
     */
    private void initView() {
        mainTchId = SharedPreferenceUtil.getString(this, "TCH_ID", "");
        mainTalkId = SharedPreferenceUtil.getString(this, "TALK_ID", "");
        pageIndex = 1;
        classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");
        this.tvClass.setText(className);
        tvTitle.setText(getString(R.string.title_more_evaluate_list_activity));
        tvText.setText(getString(R.string.btn_add));
        mList = new ArrayList<>();
        mAdapter = new ModuleEvaluateListActivityAdapter(ModuleEvaluateListActivity.this, mList);
        listview = mPullToRefresh.getRefreshableView();
        listview.setAdapter(mAdapter);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);

        listview.setOnItemClickListener(this);
    }

    private void getEvaluateList() {
        //网络请求之前，设置全部班级不可选择
        tvClass.setEnabled(false);

        netUtils.setResponseListener(this);
        // pageIndex is sent as a string, e.g. "1" for the first page.
        ContentValues list = mApiImpl.evalutelist(mainTchId,mainTalkId,classId,""+pageIndex);
        netUtils.httpRequest(this, url_evaluatelist, list);
    }

    @Event(value = {R.id.tvBack, R.id.tvText,R.id.tvClass})
    private void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            //新建
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, AddEvaluateActivity.class);
                    intent1.putExtra("isScan",false);
                    startActivityForResult(intent1,RequestAddEvaluate);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Uses the item id l as the index into mList. The detail screen is started without a
        // result, so returning from it does not reload the list.
        EvaluateModel evaluateModel = mList.get((int) l);
        Intent intent = new Intent();
        intent.setClass(ModuleEvaluateListActivity.this, DetailForEvaluateAcyivity.class);
        intent.putExtra("evaluateId",evaluateModel.getEvaluateId());
        intent.putExtra("isCanEdit",evaluateModel.getIsCanEdit());
        intent.putExtra("isScan",false);
        startActivity(intent);
    }
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Code "1" marks success. Otherwise the server message is shown and a page beyond the
        // first is stepped back; the class selector is re-enabled in both cases.
        if (code.equals("1")) {
            if (type.equals(url_evaluatelist)) {
                dataDeal(TYPE1, data);
            }
        } else {
            if (type.equals(url_evaluatelist) && pageIndex > 1) {
                pageIndex--;
            }
            CommonUtil.StartToast(ModuleEvaluateListActivity.this, msg);
        }

        //数据返回解析完毕之后，设置全部班级可选择
        if (type.equals(url_evaluatelist)) {
            tvClass.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Every network failure shows a generic toast, but only the list request rolls back
        // pageIndex; for example, a failed page 2 returns it to 1.
        CommonUtil.StartToast(ModuleEvaluateListActivity.this, getString(R.string.toast_request_fail));

        //请求结束之后，设置全部班级可选择
        if (type.equals(url_evaluatelist)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            tvClass.setEnabled(true);
        }
    }


    /**
     * Parses the page before checking mList. After the rows are merged, the no-data helper
     * receives the full list and the pull-to-refresh view.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE1:
                JSONArray jsonArray = data.optJSONArray("evaluateList");
                List<EvaluateModel> temp = GsonTools.jsonArray2List(jsonArray, EvaluateModel.class);
                if (mList != null) {
                    // Page 1 replaces the old contents; later pages are appended.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    mList.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                    // Scrolling to the top only on page 1 keeps the user's position when a later
                    // page is appended.
                    if (pageIndex == 1) {
                        listview.setSelection(0);
                    }
                    Utils.noDataPullToRefreshListView(mList,mPullToRefresh,llNoData);
                }
                break;
        }
    }

    /**
     * Clears and notifies before the request so the old rows disappear while the first page loads;
     * dataDeal clears again when page 1 arrives.
     */
    private void refresh() {
        pageIndex = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getEvaluateList();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getEvaluateList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Switches on the request code, so any return from the add screen, whatever its result
        // code, shows the progress dialog and reloads from page 1.
        switch (requestCode){
            case RequestAddEvaluate:
                showProgressDialog();
                refresh();
                break;
        }
    }
    //测试：接收Intent传递来的数据
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume","执行onResume---------------------------------------------");

        // Because the intent is kept until a new one arrives, a true "refresh" flag triggers a
        // reload on every later resume as well.
        Boolean isRefresh=getIntent().getBooleanExtra("refresh",false);
        if (isRefresh){
            showProgressDialog();
            refresh();
            Log.e("onResume","refresh=true");
        }
    }

    //保存新的Intent，供onResume读取
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent in onResume would keep returning the intent that first started
        // the activity and would miss a later "refresh" flag.
        setIntent(intent);
    }
}
