/*
 * Searches school news by keyword and shows the results page by page in a pull-to-refresh list.
 * Pull gestures stay off until the filter box holds text. Each edit clears the shown results and
 * switches pulling on or off. The search button or a pull-down fetches page 1, and a pull-up
 * fetches the next page. dataDeal replaces the list on page 1 and appends on later pages. A failed
 * request moves pageIndex back one page. Tapping a row opens that news item's detail screen.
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
import com.xiao.teacher.adapter.SchoolNewsAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SchoolNewsModel;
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

@ContentView(R.layout.activity_school_news_search)
public class SchoolNewsSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, TextWatcher {
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.etFilter)
    private EditText etFilter;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.searchBtn)
    private TextView searchBtn;

    private final String url_school_news_list = "/API/newsSchool/schoolNewsListV460.do";
    /*根据关键字查询*/
    private String searchMsg;
    private List<SchoolNewsModel> mList;
    private SchoolNewsAdapter mAdapter;
    /*请求数据的下标*/
    private int pageIndex;
    /**
     * Selects the news-list branch in dataDeal.
     */
    private final int TYPE0 = 0x00;
    /**
     * Tracks the current pull mode so afterTextChanged changes the mode only when the box moves
     * between empty and non-empty, not on every keystroke.
     */
    private boolean canRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        etFilter.setHint(getString(R.string.hint_search_more_news));
        tvTitle.setText(getString(R.string.title_secarch_news));
        searchMsg = "";
        pageIndex = 1;
        mList = new ArrayList<>();
        mAdapter = new SchoolNewsAdapter(SchoolNewsSearchActivity.this, mList);
        mPullToRefresh.setAdapter(mAdapter);
        /*搜索框输入关键字后才开启刷新*/
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnItemClickListener(this);
        etFilter.addTextChangedListener(this);

    }

    private void getSchoolNews() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // Sends the current searchMsg and pageIndex. Callers set pageIndex before calling.
        ContentValues list = mApiImpl.getSchoolNewsList(searchMsg, pageIndex);
        netUtils.httpRequest(this, url_school_news_list, list);
    }

    @Event({R.id.tvBack, R.id.searchBtn})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.searchBtn:
                    // The untrimmed text is sent, and trimming is used only for the empty check. A
                    // box holding "  " shows the toast and the break skips the request.
                    searchMsg = etFilter.getText().toString();
                    if(searchMsg.trim().length()==0){
                        CommonUtil.StartToast(SchoolNewsSearchActivity.this,getString(R.string.toast_input_key));
                        break;
                    }
                    /*查询重置*/
                    pageIndex = 1;
                    getSchoolNews();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes mList with the row id rather than the position, then passes the item's id,
        // title, message and type on to the detail screen.
        SchoolNewsModel item = mList.get((int) id);
        Intent intent = new Intent(SchoolNewsSearchActivity.this, DetailForSchoolNewsActivity.class);
        intent.putExtra("newsSchoolId", item.getNewsSchoolId());
        intent.putExtra("shareTitle", item.getTitle());
        intent.putExtra("shareMsg", item.getMsg());
        /*资讯类型*/
        intent.putExtra("type", item.getType());
        startActivity(intent);
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<SchoolNewsModel> tempList = GsonTools.jsonArray2List(jsonArray, SchoolNewsModel.class);

                // Page 1 replaces earlier results and later pages append. An empty page 1
                // therefore leaves the list cleared and shows the no-content toast. An empty later
                // page keeps the rows already shown.
                if (pageIndex == 1) {
                    mList.clear();
                }
                if (tempList == null || tempList.size()==0) {
                    CommonUtil.StartToast(SchoolNewsSearchActivity.this, getString(R.string.toast_no_relate_content));
                }else {
                    mList.addAll(tempList);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Ends the pull indicator on every response, including ones started by the search button.
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_school_news_list)) {
                dataDeal(TYPE0, data);
            }
        } else {
            CommonUtil.StartToast(SchoolNewsSearchActivity.this, msg);
            if (type.equals(url_school_news_list)) {
                // Moves the page back so the next pull-up asks for the same page again. For
                // example, a failed page 3 sets pageIndex to 2, and the next pull-up requests 3
                // again. Page 1 is never reduced.
                if (pageIndex > 1) pageIndex--;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_school_news_list)) {
            if (pageIndex > 1) pageIndex--;
        }
        CommonUtil.StartToast(SchoolNewsSearchActivity.this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request. The rollback in onSuccess and onFailure keeps
        // it in step when the request fails.
        pageIndex++;
        getSchoolNews();
    }

    private void refresh() {
        pageIndex = 1;
        getSchoolNews();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing only updates the keyword and clears stale results. No request is sent until the
        // button is pressed or the list is pulled.
        searchMsg = s.toString();
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Turning on BOTH lets pull-down reload page 1 and pull-up load more. Clearing the box
        // turns pulling off again.
        if (canRefresh == false && searchMsg.length() > 0) {
            mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            canRefresh = true;
        } else if (searchMsg.length() == 0 && canRefresh == true) {
            mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            canRefresh = false;
        }
    }
}
