/*
 * Lists school news in a pull-to-refresh list, loading pages from the news list URL and opening
 * the detail screen when a row is tapped. Requests go through the inherited netUtils with this
 * fragment as the listener, and onSuccess and onFailure match each reply by its URL. Pull-up
 * raises pageIndex before asking for the next page, while pull-down remembers the current page and
 * asks for page 1. A page-1 reply replaces the list and later pages append to it. Failed list
 * requests roll pageIndex back so the next pull asks for the right page.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForSchoolNewsActivity;
import com.xiao.teacher.adapter.SchoolNewsAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.SchoolNewsModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :  教育快讯
 */

@ContentView(value = R.layout.fragment_school_news)
public class SchoolNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> ,AdapterView.OnItemClickListener{

    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    private SchoolNewsAdapter mAdapter;
    private List<SchoolNewsModel> mList;
    private int pageIndex;
    /**
     * Page reached before the last pull-down; it is restored if page 1 then fails to load.
     */
    private int pageBeforeRefresh = 1;


    private final String url_school_news_list = "/API/newsSchool/schoolNewsListV460.do";
    private final int TYPE0 = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        // The loading dialog is shown only when the host's current tab index is 3; the request is
        // sent either way.
        if (((MainActivity)ct).currentTabIndex == 3){
            showProgressDialog();
        }
        getSchoolNews();

        return view;
    }

    private void initViews() {
        Utils.noDataPullToRefresh(getActivity(),mPullToRefresh);
        pageIndex = 1;
        mList = new ArrayList<SchoolNewsModel>();
        mAdapter = new SchoolNewsAdapter(ct,mList);
        mPullToRefresh.setAdapter(mAdapter);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnItemClickListener(this);
    }

    private void getSchoolNews(){
        netUtils.setResponseListener(this);
        // A new HttpRequestApiImpl is created for each request and stored in the inherited
        // mApiImpl.
        mApiImpl = new HttpRequestApiImpl(getActivity());
        ContentValues list = mApiImpl.getSchoolNewsList("",pageIndex);
        netUtils.httpRequest(ct, url_school_news_list, list);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getSchoolNews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is picked by the row id rather than the position, so this relies on the
        // adapter's ids matching mList indexes.
        SchoolNewsModel item = mList.get((int)id);
        Intent intent = new Intent(ct, DetailForSchoolNewsActivity.class);
        intent.putExtra("newsSchoolId", item.getNewsSchoolId());
        intent.putExtra("shareTitle", item.getTitle());
        intent.putExtra("shareMsg", item.getMsg());
        intent.putExtra("type", item.getType());
        ct.startActivity(intent);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_school_news_list)){
                dataDeal(TYPE0,data);
            }
        }else{
            CommonUtil.StartToast(ct, msg);
            // A failed page load beyond the first steps back one page. A failed first page restores
            // the page reached before the refresh.
            if (type.equals(url_school_news_list)){
                pageIndex = pageIndex>1 ? pageIndex-1 : pageBeforeRefresh;
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_school_news_list)){
            // Same rollback as in onSuccess: a failed pull-up from page 3 to 4 returns to 3, and
            // after a pull-down from page 3 a failed page 1 returns to 3.
            pageIndex = pageIndex>1 ? pageIndex-1 : pageBeforeRefresh;
        }
        CommonUtil.StartToast(ct,getString(R.string.toast_request_fail));
    }

    private void refresh(){
        // Saves the current page so that a failed page-1 load can put it back.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        getSchoolNews();
    }

    private void dataDeal(int type, JSONObject data){
        switch (type){
            case TYPE0:{
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<SchoolNewsModel> tempList = GsonTools.jsonArray2List(
                        jsonArray, SchoolNewsModel.class);

                // Page 1 clears the list only once its reply has arrived, so old rows stay visible
                // during a refresh and stay in place if it fails.
                if (pageIndex == 1){
                    mList.clear();
                }

                mList.addAll(tempList);
                mAdapter.notifyDataSetChanged();

                break;
            }

        }
    }
}
