/*
 * Searches tour course records by a typed keyword, lists them, and opens a record's details on
 * tap. The search button trims the text to test for blank input, then sends it as typed.
 * afterTextChanged keeps searchMsg in step with the field, clears old results on every edit, and
 * turns pull-to-refresh on while the field has text, so pulling down repeats the search with the
 * current text. Both network callbacks end the progress dialog and any running refresh, and
 * onSuccess fills mList only when the result code is "1".
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SearchTourCourseAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TchCheckSearchOrDetailBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tour_course_search)
public class SearchTourCourseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Request path, also used to recognise the response in onSuccess.
     */
    private final String url_tTourCourseSearchList = "/API/teacher/tTourCourseSearchListV460.do";
    private final int TYPE0 = 0;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.etFilter)
    private EditText etFilter;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.searchBtn)
    private TextView searchBtn;

    private SearchTourCourseAdapter mAdapter;
    private List<TchCheckSearchOrDetailBean> mList;
    private String searchMsg;
    /**
     * Tracks the pull mode so setMode is only called when the field goes from empty to non-empty
     * or back.
     */
    private boolean canRefresh = false;//是否已开启下拉刷新


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        etFilter.setHint(getString(R.string.hint_search_rule_teacher));
        tvTitle.setText(getString(R.string.btn_search));
        searchMsg = "";
        mList = new ArrayList<TchCheckSearchOrDetailBean>();
        mAdapter = new SearchTourCourseAdapter(SearchTourCourseActivity.this, mList);
        mPullToRefresh.setAdapter(mAdapter);
        // Pulling starts off because the field is empty; afterTextChanged turns it on.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnItemClickListener(this);
        etFilter.addTextChangedListener(this);
    }

    private void getSearchList() {
        showProgressDialog();
        netUtils.setResponseListener(SearchTourCourseActivity.this);
        ContentValues netMap = mApiImpl.getTourCourseSearchList(searchMsg);
        netUtils.httpRequest(SearchTourCourseActivity.this, url_tTourCourseSearchList, netMap);
    }

    @Event({R.id.tvBack, R.id.searchBtn})
    private void onClick(View v) {
        // Clicks that isFastDoubleClick reports as too quick are ignored.
        if (!CommonUtil.isFastDoubleClick())// 防止快速点击
        {
            switch (v.getId()) {
                case R.id.tvBack://返回
                    finish();
                    break;
                case R.id.searchBtn://搜索
                    // The untrimmed text is sent and trimming only decides blankness, so "  "
                    // shows a toast while " a " is searched as typed.
                    searchMsg = etFilter.getText().toString();
                    if (searchMsg.trim().length() == 0) {
                        CommonUtil.StartToast(SearchTourCourseActivity.this, getString(R.string.toast_input_key));
                        return;
                    }
                    getSearchList();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转详情页面
        Intent intent = new Intent(SearchTourCourseActivity.this, TchCheckDetailsActivity.class);
        // The row id, not the position, is cast and used as the index into mList, so it depends on
        // the adapter giving ids equal to list indexes.
        intent.putExtra("tourId", mList.get((int) id).getTourId());
        startActivity(intent);
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case TYPE0://搜索列表
                JSONArray jsonArray = data.optJSONArray("list");
                List<TchCheckSearchOrDetailBean> tempList = GsonTools.jsonArray2List(jsonArray, TchCheckSearchOrDetailBean.class);
                // Old results are cleared before the check, so an empty reply leaves an empty list
                // with the no-content toast.
                mList.clear();
                if (tempList == null || tempList.size() == 0) {
                    CommonUtil.StartToast(SearchTourCourseActivity.this, getString(R.string.toast_no_relate_content));
                } else {
                    mList.addAll(tempList);
                }
                mAdapter.notifyDataSetChanged();
                break;


            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        closeProgressDialog();
        // Called for both button and pull searches, so the pull spinner stops whichever way the
        // search started.
        mPullToRefresh.onRefreshComplete();
        // Any code other than "1" shows the server message and does not touch the list.
        if (code.equals("1")) {
            if (type.equals(url_tTourCourseSearchList)) {//搜索列表
                dataDeal(TYPE0, data);
            }
        } else {
            CommonUtil.StartToast(SearchTourCourseActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(SearchTourCourseActivity.this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reachable only while pull down is enabled, which afterTextChanged allows only when
        // searchMsg is non-empty.
        getSearchList();
    }

    /**
     * Pull up is never enabled, so nothing happens here.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit drops the shown results, so a list on screen always belongs to the text as it
        // stood when it was searched.
        searchMsg = s.toString();
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Example: typing into an empty field enables pull down once, deleting the last character
        // disables it, and edits in between change nothing.
        if (!canRefresh && searchMsg.length() > 0) {
            mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//可刷新
            canRefresh = true;
        } else if (searchMsg.length() == 0 && canRefresh) {
            mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);//不可刷新
            canRefresh = false;
        }
    }
}
